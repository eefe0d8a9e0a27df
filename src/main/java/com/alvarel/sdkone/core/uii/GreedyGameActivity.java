/*
 * Hosts a screen whose behavior comes from a UiiController picked in onCreate from the partner
 * type and from the launch mode read from the intent's "bundle" extra. Pause, resume, destroy,
 * configuration, focus and (in APP_OPEN mode) back events are forwarded to that controller when
 * one is set. Opening and closing are signalled in two ways: through the shared UiiState open flag
 * and listener in NATIVE mode, and by passing "uii-open" and "uii-close" intents to g.w.a.a.
 * SwitchMapping turns enum ordinals into the case numbers that the controller selection switches
 * on.
 */
package com.alvarel.sdkone.core.uii;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.alvarel.sdkone.core.UiiState;

import java.util.Locale;

import sdk.ads.lib.common.utils.Logger;
import sdk.ads.lib.core.FifteenthPartnerController;
import sdk.ads.lib.core.FourteenthPartnerController;
import sdk.ads.lib.core.FourthPartnerController;
import sdk.ads.lib.core.PartnerType;
import sdk.ads.lib.core.SecondPartnerController;
import sdk.ads.lib.core.SecondPartnerDefaultController;
import sdk.ads.lib.core.SixteenthPartnerController;
import sdk.ads.lib.core.ThirdPartnerController;
import sdk.ads.lib.core.ThirdPartnerDefaultController;
import sdk.ads.lib.core.shared.ui.SharedUiiController;
import sdk.ads.lib.core.uii.BaseUiiActivity;
import sdk.ads.lib.core.uii.UiiConfig;
import sdk.ads.lib.core.uii.UiiController;
import sdk.ads.lib.core.uii.partner.FirstPartnerController;

import l.x.b.k_2;

public final class GreedyGameActivity extends BaseUiiActivity {
    /**
     * Set once the "uii-open" intent has been passed on, so that later resumes skip it. It is
     * persisted across recreation under IS_UII_OPEN_FIRED and cleared in onDestroy.
     */
    public boolean uiiOpenFired;

    @Override
    public final void onBackPressed() {
        UiiConfig.LaunchMode launchMode = null;
        Intent intent = getIntent();
        if (intent != null) {
            Bundle intentBundle = intent.getBundleExtra("bundle");
            if (intentBundle != null) {
                String launchModeValue = intentBundle.getString("launch_mode");
                if (launchModeValue != null) {
                    // Uppercasing with Locale.ROOT lets lowercase values such as "native" match
                    // enum constant names without locale-specific case rules. valueOf throws
                    // IllegalArgumentException for any unknown name.
                    String upperCase = launchModeValue.toUpperCase(Locale.ROOT);
                    k_2.e(upperCase, "");
                    launchMode = UiiConfig.LaunchMode.valueOf(upperCase);
                }
            }
        }

        // A missing intent, bundle or key falls back to NATIVE.
        if (launchMode == null) {
            launchMode = UiiConfig.LaunchMode.valueOf("native".toUpperCase(Locale.ROOT));
        }

        // In APP_OPEN mode the back press is handed to the controller and super is never called,
        // so the activity does not finish by itself. With no controller the press is ignored.
        if (launchMode == UiiConfig.LaunchMode.APP_OPEN) {
            UiiController current = controller;
            if (current != null) {
                current.onBackPressed();
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        k_2.f(configuration, "");
        super.onConfigurationChanged(configuration);
        UiiController current = controller;
        if (current != null) {
            current.onConfigurationChanged(configuration);
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        UiiConfig.LaunchMode launchMode = null;
        UiiController newController;
        super.onCreate(bundle);
        PartnerType partnerType = ((PartnerType.Resolver) null).fromKey(partnerKey);

        Intent intent = getIntent();
        if (intent != null) {
            Bundle intentBundle = intent.getBundleExtra("bundle");
            if (intentBundle != null) {
                String launchModeValue = intentBundle.getString("launch_mode");
                if (launchModeValue != null) {
                    String upperCase = launchModeValue.toUpperCase(Locale.ROOT);
                    k_2.e(upperCase, "");
                    launchMode = UiiConfig.LaunchMode.valueOf(upperCase);
                }
            }
        }
        // This is the same parsing as in onBackPressed. The two copies must stay in step, or back
        // handling and controller choice could disagree about the mode.
        if (launchMode == null) {
            launchMode = UiiConfig.LaunchMode.valueOf("native".toUpperCase(Locale.ROOT));
        }

        // Pick the UII controller for the partner and launch mode
        switch (SwitchMapping.PARTNER_TYPE[partnerType.ordinal()]) {
            // Case numbers come from SwitchMapping. For example, partner ordinal 1 maps to case 4,
            // where launch-mode ordinal 0 gives SecondPartnerController, ordinal 1 gives the
            // shared controller, and any other ordinal gives the default one.
            case 1:
                switch (SwitchMapping.LAUNCH_MODE[launchMode.ordinal()]) {
                    case 1:
                        newController = new FifteenthPartnerController(this);
                        break;
                    default:
                        newController = new SharedUiiController(this);
                }
                break;
            case 2:
                newController = new FourteenthPartnerController(this);
                break;
            case 3:
                newController = new SixteenthPartnerController(this);
                break;
            case 4:
                switch (SwitchMapping.LAUNCH_MODE[launchMode.ordinal()]) {
                    case 1:
                        newController = new SecondPartnerController(this);
                        break;
                    case 2:
                        newController = new SharedUiiController(this);
                        break;
                    default:
                        newController = new SecondPartnerDefaultController(this);
                }
                break;
            case 5:
                newController = new FirstPartnerController(this);
                break;
            case 6:
                switch (SwitchMapping.LAUNCH_MODE[launchMode.ordinal()]) {
                    case 1:
                        newController = new ThirdPartnerController(this);
                        break;
                    case 2:
                        newController = new SharedUiiController(this);
                        break;
                    default:
                        newController = new ThirdPartnerDefaultController(this);
                }
                break;
            case 7:
                switch (SwitchMapping.LAUNCH_MODE[launchMode.ordinal()]) {
                    case 1:
                        newController = new FourthPartnerController(this);
                        break;
                    default:
                        newController = new SharedUiiController(this);
                }
                break;
            default:
                // Partner ordinals with no mapping read 0 from PARTNER_TYPE and end here.
                // Returning right after finish leaves controller unset, so the null checks in the
                // other callbacks skip it.
                Logger.log("GreedyGameActivity", "Partner not enabled for UII Activity " + partnerType);
                finish();
                return;
        }

        // The controller is stored before its onCreate is forwarded, so the other lifecycle
        // methods can reach it.
        controller = newController;
        newController.onCreate(bundle);
        // Only NATIVE launches mark the shared state open and call the listener's a(). onDestroy
        // clears the flag and calls b() for every mode.
        if (launchMode == UiiConfig.LaunchMode.NATIVE) {
            UiiState state = uiiState;
            if (state != null) {
                state.isOpen.set(true);
                g.n.b listener = state.listener;
                if (listener != null) {
                    listener.a();
                }
            }
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        uiiOpenFired = false;
        UiiController current = controller;
        if (current != null) {
            current.onDestroy();
        }

        UiiState state = uiiState;
        if (state != null) {
            state.isOpen.set(false);
            g.n.b listener = state.listener;
            if (listener != null) {
                listener.b();
            }
        }

        // The close intent is handed to g.w.a.a for every launch mode; a() runs only when d
        // returns true.
        Intent intent = new Intent("uii-close");
        g.w.a.a broadcastManager = g.w.a.a.b(this);
        if (broadcastManager.d(intent)) {
            broadcastManager.a();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        UiiController current = controller;
        if (current != null) {
            current.onPause();
        }
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        k_2.f(bundle, "");
        super.onRestoreInstanceState(bundle);
        // Restores the flag so that a recreated activity does not pass "uii-open" again on its
        // first resume. It reads false when the key is absent.
        uiiOpenFired = bundle.getBoolean("IS_UII_OPEN_FIRED", false);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The open intent goes out on the first resume only. Later resumes, and resumes after a
        // restore, skip it.
        if (!uiiOpenFired) {
            Intent intent = new Intent("uii-open");
            g.w.a.a broadcastManager = g.w.a.a.b(this);
            if (broadcastManager.d(intent)) {
                broadcastManager.a();
            }
            uiiOpenFired = true;
        }

        UiiController current = controller;
        if (current != null) {
            current.onResume();
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        k_2.f(bundle, "");
        super.onSaveInstanceState(bundle);
        // Saved here so that onRestoreInstanceState can carry the flag into a recreated instance.
        bundle.putBoolean("IS_UII_OPEN_FIRED", uiiOpenFired);
        UiiController current = controller;
        if (current != null) {
            k_2.f(bundle, "");
        }
    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        UiiController current = controller;
        if (current != null) {
            current.onFocusChanged();
        }
    }

    // Maps enum ordinals to the case labels used by the switches in onCreate
    public static final class SwitchMapping {
        /**
         * Indexed by LaunchMode ordinal: ordinal 0 yields case 1 and ordinal 1 yields case 2.
         * Every other slot stays 0 and reaches the default branches.
         */
        public static final int[] LAUNCH_MODE;
        /**
         * Indexed by PartnerType ordinal: 14 gives 1, 13 gives 2, 15 gives 3, 1 gives 4, 0 gives
         * 5, 2 gives 6 and 3 gives 7. Unlisted ordinals stay 0, which makes onCreate log and
         * finish.
         */
        public static final int[] PARTNER_TYPE;

        static {
            // Calling values() forces the enum class to initialize before the table is filled; its
            // result is discarded.
            UiiConfig.LaunchMode.values();
            // Sized 5, so the LaunchMode ordinal must stay below 5 for the lookup in onCreate to
            // work.
            int[] launchModeCases = new int[5];
            try {
                launchModeCases[0] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                launchModeCases[1] = 2;
            } catch (NoSuchFieldError ignored) {}
            LAUNCH_MODE = launchModeCases;
            PartnerType.values();
            int[] partnerTypeCases = new int[17];
            try {
                partnerTypeCases[14] = 1;
            } catch (NoSuchFieldError ignored) {}
            try {
                partnerTypeCases[13] = 2;
            } catch (NoSuchFieldError ignored) {}
            try {
                partnerTypeCases[15] = 3;
            } catch (NoSuchFieldError ignored) {}
            try {
                partnerTypeCases[1] = 4;
            } catch (NoSuchFieldError ignored) {}
            try {
                partnerTypeCases[0] = 5;
            } catch (NoSuchFieldError ignored) {}
            try {
                partnerTypeCases[2] = 6;
            } catch (NoSuchFieldError ignored) {}
            try {
                partnerTypeCases[3] = 7;
            } catch (NoSuchFieldError ignored) {}
            PARTNER_TYPE = partnerTypeCases;
        }
    }
}
