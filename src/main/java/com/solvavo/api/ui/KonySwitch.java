/*
 * Wraps a Switch in a LinearLayout container, and getViewObject hands out the container rather
 * than the switch. The layout setters only change two params objects: innerLayoutParams go on the
 * container inside its parent, and outerLayoutParams go on the switch inside the container.
 * applyLayout then adds the switch to the container, applies the skin and sets the container's
 * params, and it only does this on its first call. Later changes are pushed by refreshLayout.
 * cleanup drops the checked listener, the container background and any blur.
 */
package com.solvavo.api.ui;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Switch;

import app.bridge.BlurController;
import app.bridge.MarginHelper;
import app.bridge.Skin;
import app.bridge.TypedWidget;

/**
 * The native on/off switch of a Switch widget (SwitchWidgetModel). It sits in a container that takes
 * its margins, alignment, weight and size; the switch itself takes the padding and the skin.
 */
public class KonySwitch extends Switch implements TypedWidget {
    private LinearLayout container;
    /**
     * Size, weight, margins and gravity of the container in its parent.
     */
    private LinearLayout.LayoutParams innerLayoutParams;
    /**
     * Params of the switch inside the container; only setVExpand changes them, through the height.
     */
    private LinearLayout.LayoutParams outerLayoutParams;
    private Skin offFocusSkin;
    private BlurController blurHelper;
    private boolean layoutApplied;

    public KonySwitch(Context context) {
        super(context);
        container = new LinearLayout(context);
        innerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        outerLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Without this, the on and off texts set below would not be drawn on the switch.
        setShowText(true);
    }

    @Override
    public String getKonyWidgetType() {
        return "KonySwitch";
    }

    // The text shown while the switch is on (thumb on the right).
    public void setRightSideText(String text) {
        setTextOn(text);
    }

    // The text shown while the switch is off (thumb on the left).
    public void setLeftSideText(String text) {
        setTextOff(text);
    }

    @Override
    public void setOffFocusSkin(Skin skin) {
        offFocusSkin = skin;
    }

    @Override
    public void applySkin() {
        if (offFocusSkin != null) {
            setBackgroundDrawable(offFocusSkin.getDrawable());
            offFocusSkin.applyTo(this);
        } else {
            setBackgroundDrawable(null);
            Skin.applyDefaultSkin(this, false);
        }
    }

    public void setHighLightOnParentState(boolean highlight) {
        container.setDuplicateParentStateEnabled(highlight);
        setDuplicateParentStateEnabled(highlight);
    }

    public void setWidgetVisibility(int wType, int state) {
        // For type -1 only VISIBLE is kept, and any other state, INVISIBLE included, hides the
        // switch with GONE; the container always takes the state unchanged.
        if (wType == -1)
            setVisibility(state == View.VISIBLE ? VISIBLE : GONE);
        else
            setVisibility(state);
        container.setVisibility(state);
    }

    public void setVExpand(boolean enable) {
        outerLayoutParams.height = enable ? LinearLayout.LayoutParams.MATCH_PARENT
                : LinearLayout.LayoutParams.WRAP_CONTENT;
    }

    public void setAlign(int gravity) {
        innerLayoutParams.gravity = gravity;
        container.setGravity(gravity);
    }

    public void setMargins(int[] margin) {
        MarginHelper.applyMargins(margin, container, innerLayoutParams);
    }

    public void setPadding(int[] padding) {
        setPadding(padding[0], padding[1], padding[2], padding[3]);
    }

    public void setAccessibilityHint(String hint, int trait) {
        if (hint != null) {
            setContentDescription(hint);
            // A non-zero trait makes the hint announced. With a null hint the switch is marked not
            // important, and any earlier description stays.
            setImportantForAccessibility(trait != 0 ? View.IMPORTANT_FOR_ACCESSIBILITY_YES
                    : View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        } else {
            setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);
        }
    }

    public void setWeight(float weight) {
        // A width of 0 with a weight lets a LinearLayout parent share its space by weight; a later
        // setWidth replaces the 0.
        innerLayoutParams.width = 0;
        innerLayoutParams.weight = weight;
    }

    @Override
    public void setHeight(int height) {
        // Only the container's height changes here; setWidth below also sets the switch's own
        // width.
        innerLayoutParams.height = height;
    }

    @Override
    public void setWidth(int width) {
        innerLayoutParams.width = width;
        super.setWidth(width);
    }

    public void setViewEnabled(boolean enabled) {
        setEnabled(enabled);
    }

    public View getViewObject() {
        return container;
    }

    public void applyLayout() {
        // A view with a parent can't be added again, so the switch goes into its container once.
        if (layoutApplied) {
            return;
        }
        container.addView(this, outerLayoutParams);
        applySkin();
        // Setting the params again asks the container to lay out again; refreshLayout repeats this
        // so later changes to innerLayoutParams show.
        container.setLayoutParams(innerLayoutParams);
        // The tag lets code holding only the container reach the switch.
        container.setTag(this);
        layoutApplied = true;
    }

    public void refreshLayout() {
        applySkin();
        container.setLayoutParams(innerLayoutParams);
    }

    public void handleOrientationChange() {
        applySkin();
    }

    public void setBlurOnWidget(float radius, float index) {
        if (blurHelper == null)
            blurHelper = new BlurController();
        blurHelper.attachBlur(this, radius, (int) index);
    }

    public void removeBlurOnWidget() {
        if (blurHelper != null) {
            blurHelper.removeBlurFromParent();
            blurHelper = null;
        }
    }

    public void cleanup() {
        setOnCheckedChangeListener(null);
        container.setBackgroundDrawable(null);
        removeBlurOnWidget();
    }
}
