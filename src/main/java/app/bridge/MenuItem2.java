/*
 * Holds one menu entry's id, title, callback, enabled flag, order and show-as value, built from
 * explicit arguments or from a LuaTable in positional or keyed form. Both constructors and the id,
 * title and callback setters reject null for those three fields. Every path that sets order keeps
 * it within 0 to 2. getShowAs translates the stored value on newer SDK levels, and getIcon loads
 * the drawable by name when asked.
 */
package app.bridge;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.solvavo.android.KonyMain;
import com.solvavo.vm.LuaTable;

import java.util.Map;
import java.util.Vector;

public class MenuItem2
{
    public static final String MENU_ITEM_TYPE = "KonyMenuItem";
    public String id;
    public String title;
    public boolean enabled;
    public Drawable icon;
    public String iconName;
    public Bitmap bitmap;
    public Object callback;
    public static String SHOW_AS_FLAG_KEY = "showAsFlag";
    public static int SHOW_AS_MIN = 0;
    public static int SHOW_AS_DEFAULT = 1;
    public static int SHOW_AS_TWO = 2;
    public static int SHOW_AS_THREE = 2;
    public static int SHOW_AS_THREE_ALT = 3;
    public static int SHOW_AS_FOUR = 4;
    public static int SHOW_AS_FIVE = 5;
    public static int SHOW_AS_ONE = 1;
    public int showAs = SHOW_AS_DEFAULT;
    public int order;

    public MenuItem2 (String id,String title,int order,Object callback) throws Exception
    {
        if (id == null) {
            throw new Exception ("Menu ID is null");
        }
        if (title == null) {
            throw new Exception ("Menu title is null");
        }
        if (callback == null) {
            throw new Exception ("Menu callback is null");
        }
        this.id = id;
        this.title = title;
        this.callback = callback;
        this.enabled = true;

        // Orders outside 0 to 2 fall back to 0, so an order of 5 or -1 both end up as 0.
        if(order >= SHOW_AS_MIN && order <= SHOW_AS_TWO) {
        	this.order = order;
        } else {
        	this.order = SHOW_AS_MIN;
        }
    }

    
    /**
     * A non-empty list is read before the map. Positions 0, 1 and 3 give id, title and callback,
     * and position 2 is not read. A list shorter than four entries throws at elementAt. Otherwise
     * the keys id, text and onclick are used. A null or empty table leaves all three null, so the
     * ID check throws. A non-string id or title fails at the cast.
     */
    public MenuItem2 (LuaTable table, int order) throws Exception{
        String id = null;
        String title = null;
        Object callback = null;
        if (!(table == null) && table.list.size() > 0){
            Vector<Object> l = table.list;
            id = (String)l.elementAt(0);
            title = (String)l.elementAt(1);
            callback = l.elementAt(3);
        }else if(!(table == null) && table.map.size() > 0){
            Map<Object,Object> m = table.map;
            id = (String)m.get("id");
            title = (String)m.get("text");
            callback = m.get("onclick");
        }   
        
        if (id == null) {
            throw new Exception ("Menu ID is null");
        }
        if (title == null) {
            throw new Exception ("Menu title is null");
        }
        if (callback == null) {
            throw new Exception ("Menu callback is null");
        }
        
        this.id = id;
        this.title = title;
        this.callback = callback;
        this.enabled = true;

        // Same 0 to 2 clamp as the other constructor.
        if(order >= SHOW_AS_MIN && order <= SHOW_AS_TWO) {
        this.order = order;
        } else {
        this.order = SHOW_AS_MIN;
        }
    }


    public void setEnabled (boolean value)
    {
        this.enabled = value;
    }


    public Object getCallback()
    {
        return callback;
    }


    public String getTitle()
    {
        return title;
    }


    public void setTitle (String title) throws Exception
    {
        if (title == null) {
            throw new Exception ("Menu title is null");
        }
        this.title = title;
    }

    public boolean isEnabled()
    {
        return enabled;
    }


    public String getId()
    {
        return id;
    }


    public void setId (String id) throws Exception
    {
        if (id == null) {
            throw new Exception ("Menu ID is null");
        }
        this.id = id;
    }

    public void setCallback (Object callback) throws Exception
    {
        if (callback == null) {
            throw new Exception ("Menu callback is null");
        }
        this.callback = callback;
    }
    
    /**
     * On SDK 11 and up, stored values map as 1 to 0, 2 to 2, 3 to 1, 4 to 6 and 5 to 5. Any other
     * value, and every value on older SDKs, is returned unchanged.
     */
    public int getShowAs()
    {
    	// from API 11 the value is translated to MenuItem.SHOW_AS_ACTION_* flags
    	if(KonyMain.mSDKVersion >= 11) {
    		if(showAs == SHOW_AS_DEFAULT) return 0;
    		else if(showAs == SHOW_AS_THREE) return 2;
    		else if(showAs == SHOW_AS_THREE_ALT) return 1;
    		else if(showAs == SHOW_AS_FOUR) return 6;
    		else if(showAs == SHOW_AS_FIVE) return 5;
    	}
    	return showAs;
    }
    
    /**
     * No range check here, unlike setOrder. The value is only interpreted later by getShowAs.
     */
    public void setShowAs(int showAs)
    {
        this.showAs = showAs;
    }

    public int getOrder()
    {
        return order;
    }
    
    /**
     * Applies the same 0 to 2 clamp as the constructors, so order never leaves that range.
     */
    public void setOrder(int order)
    {
        if(order >= SHOW_AS_MIN && order <= SHOW_AS_TWO) {
            this.order = order;
        } else {
            this.order = SHOW_AS_MIN;
        }
    }
    
    
    /**
     * Resolves the drawable from iconName through Skin on every call. The icon and bitmap fields
     * are not read here.
     */
    public Drawable getIcon()
    {
        return Skin.loadDrawable(iconName);
    }
    
    public void setIconName(String resId){
        this.iconName = resId;
    }

}
