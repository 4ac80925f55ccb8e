package app.bridge;
import com.solvavo.api.ui.LuaWidget;
import com.solvavo.api.ui.flex.KonyFlexLayout;
import com.solvavo.api.util.CommonUtil;
import com.solvavo.vm.LuaError;
import java.util.Vector;

public class FlexContainer extends GestureWidget implements
	KonyFlexLayout.u3b4u3bbu3b4u3bbu3b4u3b4u3b4
	, KonyFlexLayout.u3b4u3bbu3bbu3b4u3bbu3b4u3b4
	, EntryKeys.Handler
	, WidgetEvents.Listener
{
	/** 
	 * Counter of child widgets added to this container, including the
	 * counts reported by nested flex containers.
	 */
	public int widgetCount;
	
	/**
	 * Layout holding the children's views.
	 */
	public KonyFlexLayout flexLayout = null;
	
	/**
	 * Flex container children that still have cleanup pending.
	 * This is a subset of the childWidgets vector.
	 */
	private Vector<FlexContainer> flexChildren = new Vector<FlexContainer>(10);
	
	public boolean autoRefresh = false;

	private boolean hasCustomScroll = false;

    private int insertChild(Object widget, int index) {
    	
    	LuaWidget newChild = (LuaWidget) widget;
        // In this mode only flex containers may be added as children
        if (mode == 4 &&
        		!(newChild instanceof FlexContainer)) {
            throw new LuaError(100, "Error",
                "can't add invalid type of child widget:" //$NON-NLS-1$
                    + newChild.getTable(tableKey));
        }
    	
        int lastIndex = childWidgets.size();
        
        // Out-of-range positions are clamped, not rejected: with 3 children, index 7 becomes 3
        // (append) and -2 becomes 0; the clamped index is returned.
        if (index < 0) {
        	index = 0;
        }
        else if (index > lastIndex) {
        	index = lastIndex;
        }
        
		childWidgets.add(index, newChild);
		newChild.setParent(this);
		newChild.ѣѣѣ0463046304630463ѣ(context);
		newChild.ѣ04630463ѣѣ0463ѣ0463(this);
		
		// Update widget counter
		boolean isFlexChild = newChild instanceof FlexContainer;
		if (isFlexChild) {
			FlexContainer child = (FlexContainer) newChild;
			int coeff = child.getPriority();
			// Zero or negative priority leaves both counters unchanged.
			if (coeff > 0) {
				widgetCount += coeff;
				if (owner instanceof FormWidget) {
					FormWidget form = (FormWidget) owner;
					form.adjustPendingCount(coeff);
				}
			}
		}
		else {
			// The widget type string is compared, since the widget's
			// class does not tell whether it is a text box.
			String type = newChild.getType().intern();
			// Interning the type string lets == match the literal.
			if (type == "TextBox2") {
				TextBoxWidget textBox = (TextBoxWidget) newChild;
				if (textBox.isSearchBox()) {
					widgetCount++;
				}
				// The form's pending count grows for every TextBox2, while widgetCount grows only
				// for search boxes.
				if (owner instanceof FormWidget) {
					FormWidget form = (FormWidget) owner;
					form.adjustPendingCount(1);
				}
			}
		}
		
		if (!autoRefresh) {
			onRecordsChanged(new Object[] { widget }, true);
		}

		if (isFlexChild) {
			FlexContainer child = (FlexContainer) newChild;
			if (child.isCleanupPending()) {
				flexChildren.add(child);
				// Before the ready state, the pending child is only queued in flexChildren.
				if (renderState == renderReady) {
					CommonUtil.ЊЊ040AЊ040A040A040A040A(child);
				}
			}
		}

		return index;
	}

    private void removeChild(LuaWidget child) {
		flexLayout.removeWidget(child.getWidget());
		
		// The parent link is cleared only if it still points here and the child is no longer
		// listed.
		if (child.getParent() == this && !childWidgets.contains(child)) {
			child.setParent(null);
		}
		child.ѣ04630463ѣѣ0463ѣ0463(null);
		child.cleanup();
	}

    public static int getRenderState(FlexContainer flex) {
		return flex.renderState;
	}

    public static boolean hasCustomScroll(FlexContainer flex) {
    	return flex.hasCustomScroll;
    }
}
