package demo;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The game's activity. The game's own view belongs to the engine; a plain view stands in for it,
 * with the banner container at the bottom of the content.
 */
public class MainActivity extends Activity {

    public static FrameLayout banner_container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity = this;
        FrameLayout root = new FrameLayout(this);
        View gameView = new View(this);
        gameView.setBackgroundColor(Color.DKGRAY);
        root.addView(gameView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        banner_container = new FrameLayout(this);
        root.addView(banner_container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        setContentView(root);
    }
}
