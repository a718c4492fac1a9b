/*
 * Shows an about screen with the installed version and three tappable contact lines. onCreate
 * reads the version from the package manager, then builds each contact line as a SpannableString.
 * The text after a five-character label is colored blue and made clickable. A tap dials the
 * service number through Window.callTaxi, opens the website, or offers a chooser of mail apps.
 */
package cn.com.valmevo.qcxtaxick.onetaxi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import cn.com.valmevo.qcxtaxick.common.Window;
import cn.com.valmevo.qcxtaxick.passenger.R;

//<!--  关于  -->
public class AboutActivity extends Activity{
	 private TitleBar bar;
	 /**
	  * Package lookup results, filled in onCreate; pi stays null if the lookup throws.
	  */
	 PackageManager pm = null;
	 PackageInfo pi = null;
	 TextView tv_version;//版本
	 TextView tv_phone;//客服电话
	 TextView tv_email_guanwang;//官网
	 TextView tv_email_kefu;//客服邮箱
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		tv_version=findViewById(R.id.tv_version);
		tv_phone=findViewById(R.id.tv_phone);
		tv_email_guanwang=findViewById(R.id.tv_email_guanwang);
		tv_email_kefu=findViewById(R.id.tv_email_kefu);
		bar=new TitleBar(this);
		bar.setTitleName("关于我们");
		pm = this.getPackageManager();
		try {
			// Flags value 0 asks only for the basic package fields, which include versionName.
			pi = pm.getPackageInfo(this.getPackageName(), 0);
		} catch (NameNotFoundException e) {
			e.printStackTrace();
		}
		tv_version.setText("版本：V"+pi.versionName);
		final String customer_service="400-000-0000";
		SpannableString phone_str = new SpannableString("客服电话："+customer_service);
		// Index 5 skips the label "客服电话：" (four characters plus the full-width colon), so only the
		// number is colored. The other two labels are also five characters long, so they use the
		// same offset.
		phone_str.setSpan(new ForegroundColorSpan(Color.BLUE), 5, phone_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色颜色
		phone_str.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				try {
					// Any exception from dialing is only printed, so the screen stays open.
					Window.callTaxi(AboutActivity.this, customer_service);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		, 5, phone_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_phone.setText(phone_str);
		// Without this movement method the ClickableSpan never receives taps.
		tv_phone.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableString email_g_str = new SpannableString("官方网站：www.taxi-service.example");
		email_g_str.setSpan(new ForegroundColorSpan(Color.BLUE), 5, email_g_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色颜色
		email_g_str.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				Intent intent =new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse("http://www.taxi-service.example");
				intent.setData(content_url);
				startActivity(intent);
			}
		}
		, 5, email_g_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_email_guanwang.setText(email_g_str);
		tv_email_guanwang.setMovementMethod(LinkMovementMethod.getInstance());
		SpannableString email_k_str = new SpannableString("客服邮箱：service@taxi-service.example");
		email_k_str.setSpan(new ForegroundColorSpan(Color.BLUE), 5, email_k_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);//设置前景色颜色
		email_k_str.setSpan(new ClickableSpan() {
			@Override
			public void onClick(View widget) {

				Uri uri = Uri.parse("mailto:service@taxi-service.example");
				Intent intent=new Intent(Intent.ACTION_SENDTO, uri);
				// ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that
				// scheme.
				startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
			}
		}
		, 5, email_k_str.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		tv_email_kefu.setText(email_k_str);
		tv_email_kefu.setMovementMethod(LinkMovementMethod.getInstance());
	}
}
