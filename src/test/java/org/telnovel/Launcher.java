/*
 * Gives Robolectric tests three independent helpers. start launches whatever activity the package
 * manager names in the app's launch intent and runs it through setup. texts walks a view tree
 * depth-first and collects the visible text. savePng renders a view into a PNG file. texts and
 * savePng take any view, a dialog's decor view included.
 */
package org.telnovel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android's launcher does: the MAIN/LAUNCHER activity of the manifest, created and resumed. */
public final class Launcher {
    private Launcher() {}

    /**
     * The launch intent is resolved through the package manager, so the activity comes from the
     * manifest rather than from a class named here. The component's class is loaded by name and
     * narrowed with asSubclass, which throws ClassCastException if the class is not an Activity.
     */
    public static Activity start() throws ClassNotFoundException {
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() drives create, start, post-create, resume and visible, so dialogs shown in those
        // callbacks already exist when this returns.
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** The texts (or, where empty, the hints) of every shown TextView, buttons included, under the view, top to bottom. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    /**
     * Walks in pre-order: a parent's text comes before its children's, and children come in index
     * order. A view that is not VISIBLE returns before the recursion, so its whole subtree is
     * dropped.
     */
    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            // Empty text falls back to the hint, so an empty EditText is listed by its prompt. A
            // view with neither text nor hint adds nothing.
            if (text == null || text.length() == 0) text = ((TextView) view).getHint();
            if (text != null && text.length() > 0) out.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    public static void savePng(View view, File file) throws IOException {
        // A view that has not been laid out has a zero width or height, and createBitmap rejects
        // zero. Each side is therefore at least 1, so such a view yields a 1×1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // Missing parent directories are created first. mkdirs returns false when the directory
        // already exists, and that result is not checked.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
