/*
 * Stand-in for AndroidAnnotations 4.2's HasViews, compiled ahead of the library's jar.
 * Since API 26 View/Activity declare findViewById as a generic method; declaring it the same
 * way here (same erasure, so the byte code is unchanged) lets the generated views compile.
 */
package org.androidannotations.api.view;

import android.view.View;

public interface HasViews {

    <T extends View> T findViewById(int id);
}
