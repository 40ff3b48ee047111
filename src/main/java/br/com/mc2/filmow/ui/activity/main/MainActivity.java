/*
 * Hosts the main screen: a navigation drawer fragment plus one content area that is swapped by
 * menu selections arriving over the default EventBus. After the views are bound, the drawer
 * fragment is looked up and wired to the drawer layout and toolbar. Between onStart and onStop the
 * activity is registered, so onEvent receives MenuItem posts, sets the action-bar title from the
 * item's label and usually replaces the fragment in R.id.content. When a started activity returns
 * the update result code, updateMe refreshes the user and the drawer, and the current content
 * fragment is asked to reload from the server.
 */
package br.com.mc2.filmow.ui.activity.main;

import android.content.Intent;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;

import br.com.mc2.filmow.R;
import br.com.mc2.filmow.domain.enums.CommentContentType;
import br.com.mc2.filmow.domain.models.serializable.MenuItem;
import br.com.mc2.filmow.support.utils.Constants;
import br.com.mc2.filmow.ui.activity.FilterActivity;
import br.com.mc2.filmow.ui.activity.SearchActivity_;
import br.com.mc2.filmow.ui.activity.base.BaseActivity;
import br.com.mc2.filmow.ui.activity.login.LoginActivity_;
import br.com.mc2.filmow.ui.fragment.ArticleFragment;
import br.com.mc2.filmow.ui.fragment.ArtistFragment_;
import br.com.mc2.filmow.ui.fragment.FriendFragment;
import br.com.mc2.filmow.ui.fragment.MenuFragment_;
import br.com.mc2.filmow.ui.fragment.MovieFragment;
import br.com.mc2.filmow.ui.fragment.base.BaseFragment;
import br.com.mc2.filmow.ui.fragment.comment.ListCommentFragment_;
import br.com.mc2.filmow.ui.view.paginator.CustomListView;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.OptionsItem;
import org.androidannotations.annotations.OptionsMenu;

@EActivity(R.layout.acivity_main)
@OptionsMenu(R.menu.menu_main)
public class MainActivity extends BaseActivity {

    /**
     * Assigned in setupMenuButton once views are bound and null before that, which is why updateMe
     * checks it.
     */
    MenuFragment_ menuFragment;

    @AfterViews
    public void setupMenuButton() {
        // The cast requires the fragment declared at R.id.drawer to be the generated MenuFragment_
        // class; any other class there throws ClassCastException.
        menuFragment =
                (MenuFragment_) getSupportFragmentManager().findFragmentById(R.id.drawer);
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        // The toolbar is inherited from BaseActivity, so the drawer toggle is attached to the same
        // bar whose title onEvent changes.
        menuFragment.setUp(drawerLayout, toolbar);
    }

    @SuppressWarnings("UnusedDeclaration")
    @OptionsItem(R.id.menu_messages)
    public void onMessagesClick() {

    }

    @OptionsItem(R.id.menu_notification)
    public void onNotificationsClick() {
        startActivity(new Intent(this, FilterActivity.class));
    }

    @SuppressWarnings("UnusedDeclaration")
    @Click(R.id.searchBtn)
    void onSearchClick() {
        SearchActivity_.intent(this).start();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means menu events are delivered only while
        // the activity is started; posts made while it is stopped are not handled by it.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        EventBus.getDefault().unregister(this);
        super.onStop();
    }

    /**
     * EventBus finds this handler by its name onEvent and its MenuItem parameter, so renaming it
     * or changing the parameter type silently stops delivery.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEvent(MenuItem event){
        if (event != null){
            // A null event is ignored. LISTS and WATCHED_RECENTLY only change the title and leave
            // the current content fragment in place.
            switch (event.getAction()){
                case NEWS:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, ArticleFragment.newInstance()).commit();
                    break;
                case FRIENDS:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, FriendFragment.newInstance()).commit();
                    break;
                case IDOLS:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, ArtistFragment_.builder()
                                    .requestType(CustomListView.RequestType.IDOLS.name()).userId(session.getUser(this).getId())
                                    .build()).commit();
                    break;
                case ARTISTS:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, ArtistFragment_.builder()
                                    .requestType(CustomListView.RequestType.TOP_ARTISTS.name()).userId(session.getUser(this).getId())
                                    .build()).commit();
                    break;
                case LISTS:
                    getSupportActionBar().setTitle(event.getLabel());
                    break;
                case MOVIES_SERIES_TV:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, MovieFragment.newInstance(true, session.getUser(this).getId())).commit();
                    break;
                case MOVIES_ETC:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, MovieFragment.newInstance(false, 0L)).commit();
                    break;
                case WATCHED_RECENTLY:
                    getSupportActionBar().setTitle(event.getLabel());
                    break;
                case MY_COMMENTS:
                    getSupportActionBar().setTitle(event.getLabel());
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.content, ListCommentFragment_.builder()
                                    .requestType((CustomListView.RequestType.USER_COMMENTS))
                                    .contentType(CommentContentType.MOVIE).contentId(session.getUser(MainActivity.this).getId())
                                    .build()).commit();

                    break;
                case LOGOUT:
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from the login screen cannot return into the signed-out screens.
                    loginController.logout();
                    startActivity(new Intent(this, LoginActivity_.class));
                    ActivityCompat.finishAffinity(this);
                    break;
            }
        }
    }

    @Override
    public String screenName() {
        return getString(R.string.activity_main_screen_name);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result code, RESULT_OK included, is ignored here.
        if (Constants.ACTIVITY_RESULT_NEED_UPDATE_RESULT_CODE == resultCode) {
            // Runs before the content reload, so the drawer refresh in the override below is also
            // triggered.
            updateMe();

            // The cast requires whatever sits in R.id.content to extend BaseFragment; the result
            // is null while the container holds no fragment.
            BaseFragment baseFragment = (BaseFragment)getSupportFragmentManager().findFragmentById(R.id.content);

            if (baseFragment != null) {
                baseFragment.onServerRequest();
            }
        }
    }

    /** The drawer is rebuilt only once the fresh me is stored, so it shows the new counts. */
    @Override
    public void updateMe() {
        super.updateMe();
        // Guards against a call made before setupMenuButton has assigned the drawer fragment.
        if (menuFragment != null) {
            menuFragment.onServerRequest();
        }
    }
}
