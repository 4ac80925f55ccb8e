package app.bridge;
import android.os.Looper;
import android.os.MessageQueue;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.KonyForm;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.Function;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.HashSet;
import java.util.Vector;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class LuaForm extends GestureWidget
		implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4
{
	private TabPaneWidget layoutType8;
	private RecyclerSegWidget flexLayout;

	private SegmentWidget2 segmentUI2Ref;

	public Vector<LuaWidget> widgets;
	public Vector<FlexContainer> flexChildWidgets;
	private BrowserWidget browserRef;
	private MapWidget formPresenter;
	/** Number of search text boxes added to this form. */
	private int pendingChildCount = 0;
	private LuaWidget focusedWidget = null;

	public static int actionScroll;
	private int pendingAction = actionScroll;
	private Function postShowHandler;
	private Function preShowHandler;
	
	/**
	 * Arguments the form was created with.
	 */
	private Object[] initArgs = null;
	private boolean isLoaded = false;
	private LuaWidget splitViewWidget = null;
	private boolean visible = true;
	private LuaWidget hoverWidget = null;
	private String lastEventName = null;

	private String formIdKey = null;
	private String titleText = null;

	private String headerText = null;
	private String drawerOpenIcon = null;
	private String lookupKey2 = null;
	private boolean enabled = true;

	private KonyForm.KonyForm$u3c5u3c5u3c5u3b9u3c5u3c5u3b9 refreshListener = new FormRefreshListener();
	private KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3c5u3c5u3b9 actionListener = new FormActionListener();
	private KonyForm.KonyForm$u3c5u3b9u3c5u3b9u3b9u3b9u3c5 eventListener = new FormEventListener();
	private KonyForm.KonyForm$u3c5u3c5u3c5u3c5u3c5u3c5u3b9 sizeListener = new FormSizeListener();
	private KonyForm.KonyForm$u3c5u3c5u3b9u3c5u3c5u3c5u3b9 focusListener = new FormFocusListener();
	private KonyForm.KonyForm$u3c5u3b9u3c5u3c5u3c5u3c5u3b9 deviceMenuListener = new DeviceMenuListener();	
	public MessageQueue.IdleHandler idleHandler = new IdleQueueHandler();
	private MenuItemClickListener formHandler = new FormHandler();
	public CustomScrollEventListener lifecycleHandler = new FormLifecycleHandler();

	public int currentState = initialState;
    private CopyOnWriteArrayList<IntListener> listeners = new CopyOnWriteArrayList<IntListener>();
	/**
	 * The map starts with capacity 2, load factor 1 and concurrency level 2.
	 */
	private static ConcurrentHashMap<String, LuaForm> formCache = new ConcurrentHashMap<String, LuaForm>(2, 1,2);
	public static int initialState;

	private float opacity = 0.0F;
	public MotionEventListener motionEventListener = null;
	private KonyForm.KonyForm$u3c5u3b9u3b9u3c5u3b9u3b9u3c5 formStateListener = new FormStateListener();
	private KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4 childLayoutHandler = new ChildLayoutHandler();
	private KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3bbu3b4u3bbu3b4u3b4 layoutListener = new FormLayoutListener();

	public static HashSet<LuaWidget> pendingWidgets;
	
	public int configSource; 

	private String formKey;
	
	public LuaForm(LuaTable props, LuaTable layout, LuaTable special, int configSource)
	{
		// The capacity hint is the total entry count of the three tables, with a null table
		// counting as 0. For example, props with 5 entries, layout with 3 and a null special give
		// 8.
		super(0, (props != null ? props.map.size() : 0) + (layout != null ? layout.map.size() : 0) + (special != null ? special.map.size() : 0), 1.0F, true);
		widgets = new Vector<LuaWidget>(10);
		flexChildWidgets = new Vector<FlexContainer>(10);
		this.configSource = configSource;
		applyProperties(props, layout, special, configSource);
		// The cache is keyed by composite id, so a later form with the same id replaces the
		// earlier entry.
		formCache.put(getCompositeId(), this);
		processGestureQueue();
		currentState = initialState;
		// pendingWidgets is static, so constructing any form replaces the set shared by every
		// form.
		pendingWidgets = new HashSet<LuaWidget>();
	}
	
	public LuaForm(Object[] init)
	{
		super(11, 11, false);
		widgets = new Vector<LuaWidget>(10);
		flexChildWidgets = new Vector<FlexContainer>(10);
		initArgs = init;
		applyFormArguments(init);
		formCache.put(getCompositeId(), this);
		currentState = initialState;
		processGestureQueue();
		pendingWidgets = new HashSet<LuaWidget>();
	}

	public static Function getPostShowHandler(LuaForm form)
	{
		return form.postShowHandler;
	}

	/**
	 * Clears all forms when called on the main thread, otherwise posts a
	 * refresh of all forms to the main thread.
	 */
	public static void scheduleClearAllForms()
	{
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			KonyMain.runOnMainThread(new Runnable() {
				@Override
				public void run() { 
					refreshAllForms();
				}
			});
		} else {
			clearAllForms();
		}
	}

	public static String getFormKey(LuaForm form)
	{
		return form.formKey;
	}
	
	private synchronized int addChild(Object obj, int index)
	{
		LuaWidget w = (LuaWidget) obj;
		
		// Form type 4 accepts only FlexContainer children. Any other child raises a LuaError
		// before any state is changed.
		if (formType == 4 && !(w instanceof FlexContainer))
		{
			throw new LuaError (100, "Error", "can't add invalid type of child widget:"+ w.getTable (childKey));
		}
		
		// The type is interned so that the == comparisons below match the string literals.
		String widgetType = (w != null) ? w.getType().intern() : null;
		if (widgetType == "SegmentUI2")
		{
			// A SegmentWidget2 is remembered only when it is auto height. A RecyclerSegWidget is
			// always remembered.
			if (w instanceof SegmentWidget2)
			{
				SegmentWidget2 segment = (SegmentWidget2) w;
				if (segment.isAutoHeight())
				{
					segmentUI2Ref = segment;
				}
			} 
			else if (w instanceof RecyclerSegWidget)
			{
				flexLayout = (RecyclerSegWidget) w;
			}
		}
		else if (widgetType == "Browser")
		{
			// This cast assumes that a widget of type "Browser" is a BrowserWidget. Any other
			// class throws ClassCastException.
			BrowserWidget browserWidget = (BrowserWidget) w;
			if (browserWidget.requiresFormTracking())
			{
				browserRef = browserWidget;
			}

		}
		else if(widgetType == "Map")
		{
			MapWidget described = (MapWidget) w;
			if (described.requiresFormTracking())
			{
				formPresenter = described;
			}
		}
		else if (widgetType == "TabPane") {
			if (((TabPaneWidget) w).requiresFormTracking()) {
				layoutType8 = (TabPaneWidget) w;
			}
			
		}

		else if (widgetType == "TextBox2")
		{
			TextBoxWidget tb = (TextBoxWidget) w;
			// Only search boxes are counted, and this count only ever increases here.
			if(tb.isSearchBox())
				pendingChildCount++;
		}
		
		// The index is clamped to the range 0 to count. With 3 widgets, index 7 becomes 3 and
		// index -2 becomes 0. The clamped value is returned.
		int count = widgets.size();
		if (index < 0)
		{
			index = 0;
		}
		else if (index > count)
		{
			index = count;
		}
		
		w.ѣ04630463ѣѣ0463ѣ0463(this);
		widgets.add(index, w);		
		w.setParent(this);
		
		// Only flex containers with cleanup pending are tracked, and they are handed to CommonUtil
		// only in flex layout mode.
		if (w instanceof FlexContainer)
		{
			FlexContainer parent = (FlexContainer)w;
			if (parent.isCleanupPending()) {
				flexChildWidgets.add (parent);
				
				if (layoutMode == flexLayoutMode) {
					CommonUtil.ЊЊ040AЊ040A040A040A040A(parent);
				}
			}
		}		
		return index;
	}

	public static Function setPreShowHandler(LuaForm form, Function handler)
	{
		form.preShowHandler = handler;
		return handler;
	}

	public static void notifyMapWidgets()
	{
		// Iterating the concurrent map's values does not throw ConcurrentModificationException
		// while forms are added or removed.
		for (LuaForm form : formCache.values())
		{
			if (form instanceof PageRepository)
			{
				((PageRepository) form).refreshMapWidgets();
			}
		}
	}
	
	/**
	 * Returns the form registered for the current app form id, or null when
	 * there is no current app form id.
	 *
	 * @return the current form
	 */
	public static LuaForm getCurrentForm()
	{
		if (KonyMain.currentAppformID != null)
		{
			// findForm may still return null when no form is cached under this id.
			return findForm(KonyMain.currentAppformID);
		}
		return null;
	}

	public static Object invokeSuperGetTable(LuaForm form, Object key)
	{
		return form.super$getTable(key);
	}

	public static Object accessSuperGetTable(LuaForm form, Object key)
	{
		return form.super$getTable(key);
	}

	public static Function setOnHideHandler(LuaForm form, Function handler)
	{
		form.onHideHandler = handler;
		return handler;
	}

	public static void accessProcessArgs(LuaForm form, Object[] args)
	{
		form.processArgs(args);
	}

	public static boolean setPendingShow(LuaForm form, boolean pendingShow)
	{
		form.pendingShow = pendingShow;
		return pendingShow;
	}

	public static void checkPendingWidgets()
	{
		// Widgets are dispatched only when an active handler exists and the shared set is not
		// empty.
		if (getActiveHandler() != null && pendingWidgets.size() > 0)
		{
			dispatchPendingWidgets();
		}
	}

	public static Function getInitHandler(LuaForm form)
	{
		return form.initHandler;
	}

	public static Object setContextObject(LuaForm form, Object contextObject)
	{
		form.contextObject = contextObject;
		return contextObject;
	}

	public static Function setOnDestroyHandler(LuaForm form, Function handler)
	{
		form.onDestroyHandler = handler;
		return handler;
	}

	/**
	 * Creates a form, using a page form for form types 1 and 2.
	 * @param props
	 * @param layout
	 * @param config
	 * @param configSource
	 * @return the created form
	 */
	public static LuaForm createForm(LuaTable props, LuaTable layout, LuaTable config, int configSource)
	{
		// With configSource 0, the config's configKey entry is copied into props under typeKey.
		// props must be non-null here and below.
		if (configSource == 0 && config != null)
		{
			// This is config prop. Add to the props
			props.setTable(typeKey, config.getTable(configKey));
		}
		
		LuaForm form = null;
		// In application mode 1, the result is always a plain LuaForm. Otherwise the type entry
		// must be a Double.
		if (KonyMain.getApplicationMode() != 1 && props.getTable(typeKey) != LuaNil.nil)
		{
			// A type of 2.0, for example, becomes 2 and selects a page form.
			int type = ((Double) props.getTable(typeKey)).intValue();
			switch (type)
			{
				case 1:
				case 2:
				{	
					form = PageRepository.create(props, layout, config, configSource);
					break;
				}
				default:
				{	
				}
			}
		}
		
		// This falls back to a plain form for other types, for a nil type, or when
		// PageRepository.create returns null.
		if (form == null)
		{
			form = new LuaForm(props, layout, config, configSource);
		}
		
		return form;
	}

	public static void callAddWidget(LuaForm form, LuaWidget widget, int index)
	{
		form.addWidget(widget, index);
	}

    public class ChildLayoutHandler implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3b4u3bbu3b4u3b4
    {
    	@Override
    	public void ЍЍЍЍЍЍ040DЍ()
    	{
    		int total = LuaForm.this.widgets.size();
			for (int i = 0; i < total; i++) 
			{
				LuaWidget child = LuaForm.this.widgets.get(i);
				LuaForm.this.relayoutChild(child);
			}
    	}
    }
    
    public class IdleQueueHandler implements MessageQueue.IdleHandler
    {
        @Override
        public boolean queueIdle()
        {
			KonyMain.getVM().ѿ047F047Fѿѿ047F047F047F(null);
            // Returning false removes this handler from the message queue after it has run once.
            return false;
        }
    }
}
