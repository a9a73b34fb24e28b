// Stand-in for the Aliyun phone-number one-tap sign-in SDK (com.mobile.auth.gatewayauth), which no registry serves and
// which needs a carrier network: one-tap is offered when the device has a SIM number (TelephonyManager), and the token
// that this stand-in carrier hands out names that number for the backend replacement (stubs/server, loginType 3).
package com.mobile.auth.gatewayauth;

import android.view.View;

/** A view of the app's own on the sign-in page, where it sits and what a click on it does. */
public class AuthRegisterViewConfig {
    View view;
    private int rootViewId;
    CustomInterface customInterface;

    public static class RootViewId {
        public static final int ROOT_VIEW_ID_BODY = 0;
    }

    public static class Builder {
        private final AuthRegisterViewConfig config = new AuthRegisterViewConfig();

        public Builder setView(View view) {
            config.view = view;
            return this;
        }

        public Builder setRootViewId(int rootViewId) {
            config.rootViewId = rootViewId;
            return this;
        }

        public Builder setCustomInterface(CustomInterface customInterface) {
            config.customInterface = customInterface;
            return this;
        }

        public AuthRegisterViewConfig build() {
            return config;
        }
    }
}
