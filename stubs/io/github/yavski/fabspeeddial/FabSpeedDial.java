// Stand-in for the FabSpeedDial library (not served): a FAB that opens its menu and reports the chosen item.
package io.github.yavski.fabspeeddial;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MenuItem;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * The menu comes from the layout attribute {@code app:fabMenu} (a menu resource). A tap on the
 * button opens it above the button; choosing an item closes it and hands the item to the listener.
 */
public class FabSpeedDial extends LinearLayout {
  private static final String RES_AUTO = "http://schemas.android.com/apk/res-auto";

  /** The menu listener: a(item) is called with the chosen item. */
  public interface d_2 {
    void a(MenuItem item);
  }

  private final FloatingActionButton button;
  private final int menuRes;
  private d_2 listener;
  private PopupMenu popup;

  public FabSpeedDial(Context context) {
    this(context, null);
  }

  public FabSpeedDial(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    setGravity(Gravity.END | Gravity.BOTTOM);
    // Only fabMenu is read; attributes such as fabGravity and fabDrawable are ignored, so the
    // button always shows the system add icon.
    menuRes = attrs == null ? 0 : attrs.getAttributeResourceValue(RES_AUTO, "fabMenu", 0);
    button = new FloatingActionButton(context);
    button.setImageResource(android.R.drawable.ic_input_add);
    button.setContentDescription("Menu");
    button.setOnClickListener(v -> openMenu());
    addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
  }

  public void setMenuListener(d_2 listener) {
    this.listener = listener;
  }

  public boolean isMenuOpen() {
    return popup != null;
  }

  public void openMenu() {
    if (popup != null || menuRes == 0) return;
    // Items show in a PopupMenu rather than the library's mini buttons.
    popup = new PopupMenu(getContext(), button, Gravity.END);
    popup.inflate(menuRes);
    popup.setOnMenuItemClickListener(item -> {
      if (listener != null) listener.a(item);
      return true;
    });
    popup.setOnDismissListener(menu -> popup = null);
    popup.show();
  }

  public void closeMenu() {
    if (popup != null) popup.dismiss();
  }
}
