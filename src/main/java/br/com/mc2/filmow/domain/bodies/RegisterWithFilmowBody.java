/*
 * Holds the nine fields of a password registration, each filled by a setter. Seven of them have a
 * getter that returns the stored text. The three birth date parts are stored as text but read only
 * through int getters that call Integer.parseInt on each call. The form sent later therefore gets
 * numbers for the date while the screens can fill it from text.
 */
package br.com.mc2.filmow.domain.bodies;

/**
 * Fields of a password registration, sent as a form by Proxy. The birth date parts are kept as
 * text and read as numbers.
 */
public class RegisterWithFilmowBody {

    private String login;
    private String password;
    private String email;
    private String name;
    /**
     * Day, month and year have no plain getters; only the int getters below read them.
     */
    private String birthday;
    private String birthmonth;
    private String birthyear;
    private String gender;
    private String country;

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * Throws NumberFormatException when the text is not a number.
     */
    public int getBirthdayAsInteger() {
        // Leading zeros are accepted, so "07" gives 7.
        return Integer.parseInt(birthday);
    }

    public void setBirthmonth(String birthmonth) {
        this.birthmonth = birthmonth;
    }

    public int getBirthmonthAsInteger() {
        // A null or empty month also ends in NumberFormatException, since parseInt accepts
        // neither.
        return Integer.parseInt(birthmonth);
    }

    public void setBirthyear(String birthyear) {
        this.birthyear = birthyear;
    }

    public int getBirthyearAsInteger() {
        // No range is checked, so any int the text holds is returned, for example "1990" gives
        // 1990.
        return Integer.parseInt(birthyear);
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }
}
