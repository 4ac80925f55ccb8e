package app.bridge;
import android.util.Log;
import android.util.SparseArray;

import com.solvavo.android.KonyApplication;
import com.solvavo.android.KonyMain;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import com.solvavo.vm.LuaNil;
import com.solvavo.vm.LuaTable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Vector;

/**
 * Container widget that lays out its children through a KonyFlexLayout and keeps the child list,
 * registered widgets, copied bindings and a deferred scroll.
 */
public class FlexContainer extends GestureWidget
  implements KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3b4u3bbu3b4u3b4u3b4, 
             KonyFlexLayout.KonyFlexLayout$u3b4u3bbu3bbu3b4u3bbu3b4u3b4, 
             EntryKeys.EntryListener, GestureHandler.Callback
{
  public KonyFlexLayout flexLayout = null;
  public int widgetCount;
  
  private Vector<FlexContainer> flexChildren = new Vector<FlexContainer>(10);
  public boolean autoRefresh = false;
  private int hasPendingScroll;
  private int pendingScrollIndex;
  
  /**
   * Copies the child list so the returned table does not change with later edits. With no
   * children, the single element is an empty Vector, not a LuaTable.
   */
  public synchronized Object[] getChildrenTable()
  {
    if(childWidgets!=null && childWidgets.size()>0){
    ArrayList<LuaWidget> temp = new ArrayList<LuaWidget>(childWidgets);
    Collections.copy(temp, childWidgets);
    
    Vector<LuaWidget> vecChildren = new Vector<LuaWidget>(temp);
    LuaTable luaTableChildren = new LuaTable();
    luaTableChildren.addAll(vecChildren);
    return new Object[] { luaTableChildren };
    }
    return new Object[] { new Vector<LuaWidget>() };
  }
  
  /**
   * Returns null, not an empty array, when the index is out of range or the slot holds null.
   */
  public synchronized Object[] getChildAt(int index)
  {
    int size = childWidgets.size();
    Object[] result = null;
    if (index >= 0 && index < size) {
      LuaWidget widget = childWidgets.get(index);
      if (widget != null) {
        prepareChild(widget, null);
        result = new Object[] { widget };
      }
    }
    return result;
  }
  
  // args: source container, callback and an optional extra argument
  public void invokeControllerCallback(Object[] args)
  {
    // Needs at least a source and a callback, and args[0] must be a FlexContainer or the cast
    // throws. Callback exceptions are logged and not rethrown.
    if (args != null && args.length > 1) {
      FlexContainer source = (FlexContainer) args[0];
      if (source.getTable("_voltmxControllerName") == LuaNil.nil) {
        return;
      }
      Object callback = args[1];
      Object extra = args.length > 2 ? args[2] : null;
      try {
        FunctionInvoker.invoke(callback, new Object[] { source.getScriptObject(), extra });
      } catch (Exception e) {
        KonyApplication.getKonyLoggerInstance()
            .ББ0411Б04110411ББ(2, "LuaFlexLayout", Log.getStackTraceString(e));
      }
    }
  }
  
  public void setDefaultUnitSize(Object value)
  {
    // The value is stored before the state check, so it is kept even when the layout's unit is not
    // updated.
    super.setTable("defaultUnitSize", value);
    if (ююю044E044E044E044E == юю044Eю044E044E044E) {
      return;
    }
    Object unit = CommonUtil.ЊЊ040AЊЊ040A040A040A(value, 2);
    if (unit != null) {
      String unitName = (String) unit;
      long unitFlag;
      if (unitName.equalsIgnoreCase("%")) {
        unitFlag = 536870912L;
      } else if (unitName.equalsIgnoreCase("dp")) {
        unitFlag = 268435456L;
      } else if (unitName.equalsIgnoreCase("px")) {
        unitFlag = 805306368L;
      } else {
        // Unit names match case-insensitively. Any other name leaves the layout's default unit as
        // it was.
        return;
      }
      flexLayout.setDefaultUnit(unitFlag);
    }
  }
  
  // Copies each binding for the target container, binds it and stores it there by type and key
  public void copyBindings(FlexContainer target,
      SparseArray<SparseArray<EventBinding>> events,
      SparseArray<SparseArray<ActionBinding>> actions)
  {
    // The outer key written to the target is the type of the last binding copied, not the source's
    // outer key. Each inner group is assumed to hold one type, and a target group of that type is
    // replaced.
    SparseArray<SparseArray<EventBinding>> targetEvents = target.eventBindings;
    int eventCount = events.size();
    for (int i = 0; i < eventCount; i++) {
      SparseArray<EventBinding> source = events.valueAt(i);
      int size = source.size();
      EventBinding binding = null;
      SparseArray<EventBinding> copies = null;
      for (int j = 0; j < size; j++) {
        binding = source.valueAt(j).copyFor(target);
        binding.bindTo(target);
        int key = source.keyAt(j);
        if (copies == null) {
          copies = new SparseArray<EventBinding>();
        }
        copies.put(key, binding);
      }
      // binding stays null for an empty source group, so empty groups are not copied.
      if (binding != null) {
        targetEvents.put(binding.type, copies);
      }
    }
    
    SparseArray<SparseArray<ActionBinding>> targetActions = target.actionBindings;
    int actionCount = actions.size();
    for (int i = 0; i < actionCount; i++) {
      SparseArray<ActionBinding> source = actions.valueAt(i);
      int size = source.size();
      ActionBinding binding = null;
      SparseArray<ActionBinding> copies = null;
      for (int j = 0; j < size; j++) {
        binding = source.valueAt(j).copyFor(target);
        binding.bindTo(target);
        int key = source.keyAt(j);
        if (copies == null) {
          copies = new SparseArray<ActionBinding>();
        }
        copies.put(key, binding);
      }
      if (binding != null) {
        targetActions.put(binding.type, copies);
      }
    }
  }
  
  public void registerWidget(String id, LuaWidget widget)
  {
    // Kept here so the widget can be registered again with a new parent.
    registeredWidgets.add(widget);
    super.ЅЅ04050405040504050405Ѕ(id, widget);
  }
  
  public void unregisterWidget(String id, LuaTable table)
  {
    registeredWidgets.remove(table);
    super.ЅЅ04050405040504050405Ѕ(id, null);
  }
  
  public void refreshLayout()
  {
    // A widget can be both a nested container and a flex child; both refreshes then run, the
    // nested one first.
    Iterator<LuaWidget> i = childWidgets.iterator();

    while (i.hasNext())
    {
      LuaWidget kvs = (LuaWidget) i.next();  
      if(kvs instanceof FlexContainer)
        ((FlexContainer)kvs).refreshLayout();
      if (kvs instanceof FlexChildWidget)
      {
        FlexChildWidget child = (FlexChildWidget) kvs;
        child.refreshChildLayout();
      }
    }
   
    sendOnDestroyMessage();
  }
  
  public void scrollToIndex(int index)
  {
    if(ююю044E044E044E044E == юю044Eю044E044E044E){
      // Only one scroll is remembered; a later call before the state changes overwrites the index.
      hasPendingScroll = 1;
      pendingScrollIndex = index;
      return;
    }
    
    flexLayout.scrollToBeginning(index);
  } 
  
  public Vector<FlexContainer> getFlexChildren() {
    return flexChildren;
  }
  
  public synchronized void addChildren(final Object[] pArgs)
  {
    if (pArgs == null) {
      return;
    }
    if(null != parentContainer){
      parentContainer.ѣ0463046304630463ѣ04630463(this);
    }
    // pArgs[0] is skipped, so v has one slot fewer. Nil entries leave null holes in v.
    Object[] v = new Object[pArgs.length - 1];
    
    LuaWidget widget = null;
    for (int i = 1; i < pArgs.length; i++)
    {
      if(pArgs[i] != LuaNil.nil ){
        widget = (LuaWidget) pArgs[i];
        v[i - 1] = pArgs[i];
          // Throwing here leaves children added earlier in this call in place.
          if( (allowedChildType == 4) && !(widget instanceof FlexContainer))
            throw new LuaError(100, "Error", "can't add invalid type of child widget:" + widget.getTable(tableKey));
          childWidgets.add(widget);
          widget.setParent(this);
          widget.ѣѣѣ0463046304630463ѣ(layoutSlot);
          widget.ѣ04630463ѣѣ0463ѣ0463(this);
          
          // widgetCount and the form's pending count grow by the same amount: a nested container's
          // positive priority, or 1 for a search-box TextBox2. The == on intern() works because
          // string literals are interned.
          if(widget instanceof FlexContainer) {
            int priority = ((FlexContainer)widget).getPriority();
            if (priority > 0) {
              widgetCount += priority;
              if (parentForm instanceof LuaForm) {
                ((LuaForm)parentForm).adjustPendingCount(priority);
              }
            }
          } else if (widget.getType().intern() == "TextBox2"
                  && ((TextBoxWidget)widget).isSearchBox()) {
            widgetCount += 1;
            if (parentForm instanceof LuaForm) {
              ((LuaForm)parentForm).adjustPendingCount(1);
            }
          }
          
          if (widget instanceof FlexContainer && ((FlexContainer)widget).isCleanupPending() == true)
            flexChildren.add((FlexContainer)widget);
        }
      }
    
    if(autoRefresh == false)
      onRecordsChanged(v, true);
    
    if (ююю044E044E044E044E == ю044E044Eю044E044E044E) {
      // widget holds only the last non-nil child added, so only that child is checked.
      if (widget instanceof FlexContainer && ((FlexContainer)widget).isCleanupPending() == true)
       CommonUtil.ЊЊ040AЊ040A040A040A040A((FlexContainer)widget);
      
      class Temp implements Runnable {
        public void run() {
          // The state is checked again when the task runs on the main thread, because it may have
          // changed after posting.
          if (getPendingState(FlexContainer.this) == LuaWidget.ю044E044Eю044E044E044E)
            scrollToPending(FlexContainer.this, pArgs);
        }
      };
      KonyMain.runOnMainThread(new Temp());
    }
  }
  
  @Override
  public void ѣ0463046304630463ѣ0463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    // Type -1 means value is a Long; any other type means a Float converted with that type. A
    // mismatch throws ClassCastException.
    if (type == -1L) {
      flexParams.centerX = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.centerX = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  @Override
  public void ѣ0463046304630463ѣѣ0463(float zIndex) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    if (null == getWidget())
      return;
    
    flexLayout.getLayoutParams();
    flexParams.zIndex = (int)zIndex;
  }
  
  @Override
  public void ѣ046304630463ѣ04630463ѣ(Object value,long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.minWidth = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.minWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  @Override
  public void ѣ04630463ѣѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.left = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.left = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  @Override
  public void ѣ04630463ѣѣ0463ѣ0463(final LuaWidget parentElem)
  {
    super.ѣ04630463ѣѣ0463ѣ0463(parentElem);
    
    if(parentElem != null)
    {
      // intern() makes the == comparisons with literals valid. Only forms, TabPane, Segment and
      // SegmentUI2 parents get the children and registered widgets registered again.
      String parentType = parentElem.getType().intern();
      if ((parentElem instanceof LuaForm) || (parentType == "TabPane") || (parentType == "Segment") || (parentType == "SegmentUI2"))
      {
        Iterator<LuaWidget> it = childWidgets.iterator();
        
        while(it.hasNext())
        {
          LuaWidget l = (LuaWidget)it.next();
          // Listeners are added only when the parent is a LuaForm.
          if (ѣ04630463ѣ0463ѣѣѣ(l) && parentElem instanceof LuaForm) {
            ((LuaForm)parentElem).addListener(l);
          }
          // With autoRefresh on, child ids are not registered with the parent.
          if(autoRefresh == false)
          parentElem.ЅЅ04050405040504050405Ѕ(l.getID(), l);
        }
       
        it = registeredWidgets.iterator();
        while(it.hasNext())
        {
          LuaWidget l = (LuaWidget)it.next();
          if (ѣ04630463ѣ0463ѣѣѣ(l) && parentElem instanceof LuaForm) {
            ((LuaForm)parentElem).addListener(l);
          }
          if(autoRefresh == false)
          parentElem.ЅЅ04050405040504050405Ѕ(l.getID(), l);
        }
      }
    }
  }
    
  @Override
  public void ѣ0463ѣ0463ѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.maxWidth = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.maxWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  @Override
  public void ѣ0463ѣѣ046304630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.top = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.top = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  @Override
  public void ѣ0463ѣѣѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.flexHeight = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.flexHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  @Override
  public void ѣѣ046304630463ѣ0463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.bottom = (Long) value;
    } else {
  	   float perc = (Float)value;
  	   flexParams.bottom = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
    
  @Override
  public void ѣѣ04630463ѣ04630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.minHeight = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.minHeight = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
  
  @Override
  public void ѣѣ0463ѣ046304630463ѣ(Object value, long type) {
    if (ююю044E044E044E044E != ю044E044Eю044E044E044E)
      return;
    
    flexLayout.getLayoutParams();
    if (type == -1L) {
      flexParams.flexWidth = (Long) value;
    } else {
 	   float perc = (Float)value;
 	   flexParams.flexWidth = KonyFlexLayout.KonyFlexLayout$u3b4u3b4u3b4u3bbu3bbu3b4u3b4.Ѽ047CѼѼ047C047C047CѼ(perc, type);
    }
  }
}
