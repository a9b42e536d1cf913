/*
 * A TabLayout whose addTab first lets the superclass add the tab, then looks up the new tab's view
 * and sets mTypeface, in normal style, on each TextView directly inside it. The lookup relies on
 * the tab strip being the layout's first child and on the strip holding one child view per tab, in
 * tab order.
 */
package elnenix.com.Inventory;

import android.content.Context;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * TabLayout that applies its typeface to the text of each added tab.
 */
public class CustomTabLayout extends TabLayout {
    private Typeface mTypeface;

    public CustomTabLayout(Context context) {
        super(context);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CustomTabLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }



    @Override
    public void addTab(Tab tab) {
        super.addTab(tab);

        // The tab view exists only after super.addTab, and tab.getPosition() indexes it inside the
        // strip; nested TextViews are not reached because only direct children are checked.
        ViewGroup mainView = (ViewGroup) getChildAt(0);
        ViewGroup tabView = (ViewGroup) mainView.getChildAt(tab.getPosition());

        int tabChildCount = tabView.getChildCount();
        for (int i = 0; i < tabChildCount; i++) {
            View tabViewChild = tabView.getChildAt(i);
            if (tabViewChild instanceof TextView) {
                ((TextView) tabViewChild).setTypeface(mTypeface, Typeface.NORMAL);
            }
        }
    }
}
