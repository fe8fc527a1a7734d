package today.traveler.guide.app.ui.common.view_holder.header;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.annotation.ColorRes;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import butterknife.BindView;

import javax.inject.Inject;

import today.traveler.guide.R;

public class HeaderToolbarViewHolder {

    /**
     * Null until bound; binding fails if the header layout lacks R.id.widget_toolbar.
     */
    @BindView(R.id.widget_toolbar)
    public Toolbar toolbarView;

    @Inject
    public HeaderToolbarViewHolder() {
    }

    /**
     * Makes the bound toolbar the activity's action bar, with the title and the home button that
     * ToolbarActivity handles as back.
     */
    public void setup(AppCompatActivity activity, String title) {
        activity.setSupportActionBar(toolbarView);
        ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar == null) return;
        actionBar.setTitle(title);
        actionBar.setDisplayHomeAsUpEnabled(true);
    }

    public void setColorToolBar(Activity activity, @ColorRes int colorRes) {
        toolbarView.setBackgroundColor(ContextCompat.getColor(activity, colorRes));
    }

    public void setColorStatusBar(Activity activity, @ColorRes int colorRes) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, colorRes));
        }
    }

    /**
     * Height in px of the system status bar, 0 if the platform gives none.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }
}
