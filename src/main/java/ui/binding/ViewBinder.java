/*
 * Single-method callback that receives an owner object and an Android View.
 */
package ui.binding;

import android.view.View;

public interface ViewBinder {

    void bind(Object setterOwner, View view);

}
