package br.com.mc2.filmow.domain.models.serializable;

import br.com.mc2.filmow.domain.models.Error;

import java.io.Serializable;

/**
 * Result of the friendship calls. The imported Error shadows java.lang.Error in this file. Check
 * errors when success is false.
 */
public class FriendshipResponse implements Serializable {

    private boolean success;
    private Error errors;

    public boolean isSuccess() {
        return success;
    }

    public Error getErrors() {
        return errors;
    }
}
