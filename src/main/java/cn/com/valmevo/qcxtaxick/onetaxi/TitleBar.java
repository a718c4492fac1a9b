/*
 * Binds a screen's title bar once, in the constructor. The title text and right button are kept
 * for the screen to set or configure. The back button's handler reads the callback field on every
 * click, so a callback set or cleared later takes effect at once.
 */
package cn.com.valmevo.qcxtaxick.onetaxi;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.com.valmevo.qcxtaxick.common.Callback;
import cn.com.valmevo.qcxtaxick.passenger.R;

/**
 * 标题栏：页面布局中 include 的 title_bar。返回键有回调时调用回调，否则关闭页面。
 */
public class TitleBar {

    private TextView titleName;
    private Button rightHomeButton;
    private Callback<Object> backCallback;

    /**
     * Call after setContentView; if the layout lacks title_back, findViewById gives null and
     * setting its listener throws.
     */
    public TitleBar(final Activity activity) {
        titleName = activity.findViewById(R.id.title_name);
        rightHomeButton = activity.findViewById(R.id.title_right);
        activity.findViewById(R.id.title_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backCallback != null) {
                    backCallback.handle(null);
                } else {
                    activity.finish();
                }
            }
        });
    }

    public void setTitleName(String name) {
        titleName.setText(name);
    }

    /**
     * Returned as is, so each screen sets its own text, visibility and click handler.
     */
    public Button getRightHomeButton() {
        return rightHomeButton;
    }

    public void setBackCallback(Callback<Object> callback) {
        backCallback = callback;
    }
}
