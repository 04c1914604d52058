/*
 * A vertical layout whose children are built at runtime from script text (the "value" property)
 * run by RoyalBlueRunner. A load replaces the current children, fires "oncompleted", and then,
 * unless data binding is off, gives each binder the script created an optional data source and
 * binds it. Loading the same text twice in a row does nothing. Binder access is delegated to
 * mControl with DynamicViewBinder as the binder type.
 */
package com.galnovex.uap.um.control;

import android.content.Context;

import com.galnovex.uap.um.base.OnEventListener;
import com.galnovex.uap.um.base.UMAttributeSet;
import com.galnovex.uap.um.base.UMEventArgs;
import com.galnovex.uap.um.binder.DynamicViewBinder;
import com.galnovex.uap.um.binder.IBinder;
import com.galnovex.uap.um.binder.IBindingAble;
import com.galnovex.uap.um.core.IUMContextAccessor;
import com.galnovex.uap.um.core.UMActivity;
import com.galnovex.uap.um.royalblue.RoyalBlueRunner;
import com.galnovex.uap.um.royalblue.base.SymbolInfo;
import com.galnovex.uap.um.royalblue.base.SymbolType;

public class DynamicView extends XVerticalLayout implements IBindingAble {
  public DynamicView(Context context) {
    super(context);
  }

  @Override
  public void init(){
    super.init();
  }

  @Override
  public void setup() {
    super.setup();
  }
  
  
  /**
   * When false, binders created by a load are left unbound.
   */
  private boolean isDataBinding = true;
  public void setIsDataBinding(boolean value){
    isDataBinding = value;
  }
  
  public static final String PREFIX = "dynamic";

  /**
   * Text of the last successful load; a request with identical text is skipped.
   */
  private String currentDsl = "";
  
  public void loadDynamicView(String dsl,IUMContextAccessor accessor){
    // Locks on this view, so concurrent loads run one after another.
    synchronized(this){
      // Nothing happens for empty text, for a context that is not a UMActivity, or for text equal
      // to the current one.
      if(!"".equals(dsl)&&(getContext() instanceof UMActivity)&&!currentDsl.equals(dsl)){
        UMActivity ac = (UMActivity)getContext();
        final RoyalBlueRunner runner = new RoyalBlueRunner(ac);
        try {
          // The old children are removed before the new content runs. Any exception is rethrown as
          // an Error and currentDsl keeps its earlier value.
          this.removeAllViews();
          runner.executeContent(this, dsl, true);
          this.currentDsl = dsl;
          // Fires before binding, so "oncompleted" handlers see unbound binders.
          mControl.onEvent("oncompleted", this, new UMEventArgs(ac));
          this.requestLayout();
        } catch (Exception e) {
          throw new Error(e);
        }
        // bind every binder created by the loaded content
        if(isDataBinding){
          // Scans the runner's whole symbol table and acts only on BINDER symbols.
          for(SymbolInfo item : runner.getContext().getSymbolTable().values()){
            if(item.getSymbolType() == SymbolType.BINDER){
              IBinder binder = item.getBinder();
              // With a null accessor the binder keeps whatever data source it already has;
              // setProperty always passes null.
              if(accessor!=null)
                binder.setDataSource(accessor);
              binder.dataBinding();
            }
          }
        }
      }
    }  
  }
  

  @Override
  public void setProperty(String name, String value) {
    if (name.equalsIgnoreCase("value")) {
      // Setting "value" loads it as script text without a data source; every other name goes to
      // the parent layout.
      loadDynamicView(value, null);
    }
    else {
      super.setProperty(name, value);
    }
  }
  
  @Override
  public void setProperty(UMAttributeSet params) {
  super.setProperty(params);
}


  @Override
  public void setEvent(String eventName, OnEventListener l) {
    super.setEvent(eventName, l);
  }

  @Override
  public IBinder getBinder(boolean isCreate) {
    return mControl.getBinder(this, DynamicViewBinder.class, isCreate);
  }

  @Override
  public IBinder getBinder() {
    return mControl.getBinder(this, DynamicViewBinder.class);
  }

  @Override
  public void setBinder(IBinder binder) {
    mControl.setBinder(binder);
  }

}
