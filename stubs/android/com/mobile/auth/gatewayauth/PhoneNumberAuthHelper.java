// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap is offered when the device has a SIM number (TelephonyManager), and the token
// that this stand-in carrier hands out names that number for the backend replacement (stubs/server, loginType 3).
package com.mobile.auth.gatewayauth;

import android.app.Dialog;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.LinkedHashMap;
import java.util.Map;

public class PhoneNumberAuthHelper {

    /** The stand-in carrier's tokens: this prefix and the number they name (the backend replacement reads them). */
    public static final String TOKEN_PREFIX = "stand-in-carrier:";

    private final Context context;
    private final TokenResultListener listener;
    private final Map<String, AuthRegisterViewConfig> customViews = new LinkedHashMap<>();
    private Dialog page;

    private PhoneNumberAuthHelper(Context context, TokenResultListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static PhoneNumberAuthHelper getInstance(Context context, TokenResultListener listener) {
        return new PhoneNumberAuthHelper(context, listener);
    }

    /** Adds a view of the app's own (with its click action) to the sign-in page. */
    public void addAuthRegistViewConfig(String id, AuthRegisterViewConfig config) {
        customViews.put(id, config);
    }

    /** Shows the sign-in page: the masked number, the one-tap button and the app's own views. */
    public void getLoginToken(Context context, int timeout) {
        String number = number();
        LinearLayout body = new LinearLayout(context);
        body.setOrientation(LinearLayout.VERTICAL);
        body.setPadding(48, 48, 48, 48);
        TextView masked = new TextView(context);
        masked.setText(number.substring(0, 3) + "****" + number.substring(number.length() - 4));
        body.addView(masked);
        Button oneTap = new Button(context);
        oneTap.setText("本机号码一键登录");
        oneTap.setOnClickListener(v -> listener.onTokenSuccess("{\"code\":\"600000\",\"token\":\"" + TOKEN_PREFIX + number + "\"}"));
        body.addView(oneTap);
        for (AuthRegisterViewConfig config : customViews.values()) {
            // a page shown before holds the view still
            if (config.view.getParent() != null) ((ViewGroup) config.view.getParent()).removeView(config.view);
            config.view.setOnClickListener(v -> config.customInterface.onClick(context));
            body.addView(config.view);
        }
        page = new Dialog(context);
        page.setContentView(body);
        page.show();
    }

    /** Whether one-tap sign-in can run: the device has a SIM number that the app may read. */
    public boolean checkEnvAvailable() {
        return !TextUtils.isEmpty(number());
    }

    private String number() {
        try {
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (SecurityException e) {
            // READ_PHONE_STATE not granted
            return null;
        }
    }

    /** Closes the sign-in page. */
    public void quitLoginPage() {
        if (page != null) page.dismiss();
        page = null;
    }
}
