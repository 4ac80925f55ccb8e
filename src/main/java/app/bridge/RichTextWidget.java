/*
 * Builds the rich text view on the first getWidget call and caches it, then pushes later property
 * changes to that view. getWidget reads the text, enabled flag and visibility from the widget's
 * own table, applies the skin, and routes link taps to the onClick handler. setTable always stores
 * the value, but forwards it for a view update only after getWidget has set the state field. The
 * update handles the text key itself and passes other keys to the base class.
 */
package app.bridge;

import android.view.View;

import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyRichText;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;

/**
 * The rich text widget (ui.RichText): a KonyRichText showing the widget's text as markup; a tap
 * on a link calls onClick with the widget, the link's text and its address.
 */
public class RichTextWidget extends LuaWidget {
    private KonyRichText richText;

    public RichTextWidget(LuaTable scope, LuaTable common, LuaTable layout) {
        super(0, 8, 1.0f, true);
        ѣ046304630463ѣѣѣѣ(scope, common, layout);
    }

    @Override
    public String getType() {
        return "RichText";
    }

    @Override
    public View getWidget() {
        // Returns the cached view as is, so the setup below runs only while no view is cached.
        if (Ѿ047E047EѾѾѾѾ != null) {
            return Ѿ047E047EѾѾѾѾ;
        }
        richText = new KonyRichText(KonyMain.getActContext());
        Skin skin = ЅЅЅЅ0405040504050405();
        if (skin != null) {
            richText.setOffFocusSkin(skin);
        }
        Object text = super.getTable(ї0457045704570457її);
        // Nil shows as an empty string; any other value goes through toString, so the number 5
        // shows as "5".
        richText.setLabelText(text != LuaNil.nil ? text.toString() : "");
        richText.setOnLinkClickedListener(new KonyRichText.OnLinkClickListener() {
            @Override
            public void onLinkClicked(View widget, String text, String url) {
                LuaWidget.fire(RichTextWidget.this, FlexContainer.ON_CLICK_KEY, text, url);
            }
        });
        richText.applyLayout();
        // Sets the state field to the value setTable checks, so from here on changes are forwarded
        // through ѣ046304630463046304630463ѣ.
        ююю044E044E044E044E = ю044E044Eю044E044E044E;
        Object enabled = super.getTable(її045704570457її);
        if (enabled instanceof Boolean) {
            richText.setViewEnabled((Boolean) enabled);
        }
        Ѿ047E047EѾѾѾѾ = richText.getViewObject();
        // Hides the view only for an explicit Boolean false; nil or any other value leaves it
        // visible.
        setVisibility(!Boolean.FALSE.equals(super.getTable(ї0457ї0457їїї)));
        return Ѿ047E047EѾѾѾѾ;
    }

    public KonyRichText getRichText() {
        return richText;
    }

    @Override
    public void setTable(Object key, Object value) {
        super.setTable(key, value);
        if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
            ѣ046304630463046304630463ѣ(key, value);
        }
    }

    @Override
    public void УУ0423УУУУУ(Object key, Object value) {
        if (ї0457045704570457її.equals(key)) {
            // Uses the same rule as getWidget: nil becomes an empty string.
            richText.setLabelText(value != LuaNil.nil ? value.toString() : "");
        } else {
            super.УУ0423УУУУУ(key, value);
        }
    }

    @Override
    public void cleanup() {
        // richText is null when getWidget never ran, so cleanup checks before releasing it.
        if (richText != null) {
            richText.cleanup();
        }
        richText = null;
        super.cleanup();
    }
}
