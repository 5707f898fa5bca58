package com.lorvirio.alarmmobile.android.jobs.menu;

import static com.lorvirio.alarmmobile.android.testing.StandInSession.idleUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.lorvirio.alarmmobile.android.activity.MainActivity;
import com.lorvirio.alarmmobile.android.menu.view.MenuFragment;
import com.lorvirio.alarmmobile.android.moni.R;
import com.lorvirio.alarmmobile.android.testing.StandInSession;

import java.util.Map;

/** What the user does in the menu drawer and the toolbar of the main screen. */
public final class MenuScreens {

    private MenuScreens() {
    }

    /** Opens the menu drawer with the toolbar's menu button and presses the row titled titleRes. */
    public static void openMenuItem(MainActivity main, int titleRes) throws InterruptedException {
        Toolbar toolbar = main.findViewById(R.id.toolbar_layout);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        String title = main.getString(titleRes);
        View menu = main.getSupportFragmentManager().findFragmentByTag(MenuFragment.class.getName()).requireView();
        TextView[] row = new TextView[1];
        if (!idleUntil(() -> (row[0] = findAnyText(menu, title)) != null || scrollMenu(menu, title))) {
            throw new AssertionError("no menu row " + title);
        }
        row[0] = findAnyText(menu, title);
        View clickable = row[0];
        while (!clickable.hasOnClickListeners()) {
            clickable = (View) clickable.getParent();
        }
        StandInSession.assertCanBeTapped(clickable);
        clickable.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Scrolls the menu's list (as the user does) until the row is laid out; true when it is. */
    private static boolean scrollMenu(View menu, String title) {
        RecyclerView list = findView(menu, RecyclerView.class);
        if (list == null || list.getAdapter() == null) {
            return false;
        }
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            if (findAnyText(list, title) != null) {
                return true;
            }
        }
        return false;
    }

    /** How many requests the server has received so far: waitForRequest looks at the later ones. */
    public static int requestCount() {
        return StandInSession.server().getAccount().getRequests().size();
    }

    /** The text view under root whose text is text, shown or not (rows of a closed drawer, lists). */
    public static TextView findAnyText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findAnyText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The first view of this class under root. */
    public static <V extends View> V findView(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                V found = findView(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Waits for the text to be shown anywhere on the screen. */
    public static TextView waitForText(Activity activity, String text) throws InterruptedException {
        TextView[] found = new TextView[1];
        if (!idleUntil(() -> (found[0] = StandInSession.findText(activity.getWindow().getDecorView(), text)) != null)) {
            throw new AssertionError("not shown: " + text);
        }
        return found[0];
    }

    /** Waits for the server to receive a request with this Action after the first since; returns its form. */
    public static Map<String, String> waitForRequest(String action, int since) throws InterruptedException {
        Object[] form = new Object[1];
        if (!idleUntil(() -> {
            java.util.List<Map<String, String>> requests = StandInSession.server().getAccount().getRequests();
            for (Map<String, String> request : requests.subList(since, requests.size())) {
                if (action.equals(request.get("Action"))) {
                    form[0] = request;
                }
            }
            return form[0] != null;
        })) {
            throw new AssertionError("the server received no " + action);
        }
        @SuppressWarnings("unchecked")
        Map<String, String> request = (Map<String, String>) form[0];
        return request;
    }
}
