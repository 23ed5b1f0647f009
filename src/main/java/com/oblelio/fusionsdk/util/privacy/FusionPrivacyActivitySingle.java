/*
 * Runs a two-step consent screen: it opens titled as the user agreement, and the first confirm tap
 * switches to the privacy terms. The second confirm tap closes the screen and records acceptance.
 * A refuse tap records refusal, closes the screen and ends the process. Both pages' addresses are
 * built from the project name's first letter and the platform tag.
 */
package com.oblelio.fusionsdk.util.privacy;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

public class FusionPrivacyActivitySingle extends FusionPrivacyActivity implements View.OnClickListener {
    /**
     * Counts confirm taps; only the second tap finishes, and every other count reloads the privacy
     * terms.
     */
    private int confirmNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tvTitle.setText("用户协议");
    }

    @Override
    public void onClick(View v) {
        if (v == btnConfirm) {
            confirmNum++;

            if (confirmNum == 2) {
                finish();
                setIsPrivacyConfirm(true);
            } else {
                checkSinglePrivacy();
            }
        } else if (btnRefuse == v) {
            setIsPrivacyConfirm(false);
            finish();
            // Runs after finish() and the refusal flag are set, so the app process ends instead of
            // continuing without consent.
            System.exit(0);
        }
    }

    private void checkSinglePrivacy() {
        tvTitle.setText("隐私条款");
        layoutTitle.setBackgroundColor(Color.parseColor("#ffcc66"));
        btnConfirm.setBackgroundColor(Color.parseColor("#ffcc66"));

        getHttpsContent(getSinglePrivacyUrl());
    }

    /**
     * Returns an empty string for project names not starting with w or m; an empty project name
     * makes substring throw StringIndexOutOfBoundsException.
     */
    protected String getSinglePrivacyUrl() {
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String firstStr = projectName.substring(0, 1).toLowerCase();
        String url = "";

        if (firstStr.startsWith("w")) {
            url = "https://" + projectName.toLowerCase() + ".content-host.example/privacy/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + url);
            return url;
        } else if (firstStr.startsWith("m")) {
            url = "https://" + projectName.toLowerCase() + ".content-host.example/privacy-policy.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getContactUrl = " + url);
            return url;
        }

        return "";
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected String getUrl() {
        String platformTag = FusionConfigHelper.getInstance().getPlatformTag(_appActivity);
        String projectName = FusionConfigHelper.getInstance().getProjectName();
        String firstStr = projectName.substring(0, 1).toLowerCase();

        String url = "";
        if (firstStr.startsWith("w")) {
            url = "https://" + projectName.toLowerCase() + ".content-host.example/contract/?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
            return url;
        } else if (firstStr.startsWith("m")) {
            url = "https://" + projectName.toLowerCase() + ".content-host.example/contract.php?platform=" + platformTag;
            JyLog.i("------------------------------FusionPrivacyActivitySingle getUrl = " + url);
            return url;
        } else {
            return super.getUrl();
        }
    }
}
