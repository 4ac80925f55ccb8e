package com.solvavo.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import app.bridge.Skin;

/**
 * The runtime's button view. It sits in a LinearLayout (the camera's control bar) and carries
 * its own LinearLayout params, which setWeight and setAlign fill in before applyLayout sets them.
 */
public class KonyButton extends Button {
    private final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);

    // defStyle 0 takes no platform button style: the owner gives the background.
    public KonyButton(Context context, int defStyle) {
        super(context, null, defStyle);
    }

    public View getViewObject() {
        return this;
    }

    public void setWeight(float weight) {
        // A width of 0 with a weight lets the parent LinearLayout share out space by weight.
        layoutParams.width = 0;
        layoutParams.weight = weight;
    }

    public void setAlign(int gravityConst) {
        layoutParams.gravity = gravityConst;
        setGravity(gravityConst);
    }

    public void applyLayout() {
        setLayoutParams(layoutParams);
    }

    // The skin's text style; the owner sets the skin's background itself.
    public void setOffFocusSkin(Skin skin) {
        if (skin != null) {
            skin.applyTo(this);
        }
    }

    public void setAccessibilityHint(String accessibilityHint) {
        setContentDescription(accessibilityHint);
    }
}
