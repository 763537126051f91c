/*
 * Every screen built on this class gets a toast, a request helper, a loading dialog made in
 * onCreate, and a receiver that finishes the screen on the go-to-cart broadcast. onDestroy
 * releases the receiver and the dialog. Each setContentView variant first sets the content, then
 * walks the class chain to inject the annotated view fields and to attach handlers found by name
 * through reflection. Handler lookup searches the whole class chain. An exception thrown by a
 * handler is rethrown unchecked.
 */
package software.alsanex.variety;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import aym.util.getservicesdata.GetServicesDataUtil;
import net.tsz.afinal.annotation.view.ViewInject;
import software.alsanex.variety.view.MyToast;
import telromex.util.used.view.view.MyLoadingDataDialogManager;

/**
 * Base of the app's screens: the toast, the loading dialog, the request runner and the typed
 * application. After every setContentView it fills the afinal {@code @ViewInject} fields of the
 * screen and wires their click, item-click and item-long-click methods.
 */
public class MyActivity extends FragmentActivity {
    /** Log tag of the screen: its class name. */
    protected final String TAG = getClass().getSimpleName();
    /** Broadcast that closes the screens so the way to the shopping cart is clear. */
    public static final String ACTION_GO_SHOPPING_CART = "software.alsanex.variety.GO_SHOPPING_CART";

    /**
     * Built during field initialization, before onCreate runs.
     */
    public MyToast toast = new MyToast(this);
    /**
     * Null until onCreate, which is why onDestroy checks it.
     */
    public MyLoadingDataDialogManager loadingToast;
    public GetServicesDataUtil getDataUtil = GetServicesDataUtil.init();

    /** Registered in onCreate; a screen that must stay open unregisters it. */
    public BroadcastReceiver goShoppingCartBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any screen whose receiver is still registered closes when the broadcast arrives.
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the screen itself, so it is created here and not as a field.
        loadingToast = MyLoadingDataDialogManager.init(this);
        IntentFilter filter = new IntentFilter(ACTION_GO_SHOPPING_CART);
        // On API 33 and later the receiver is registered as not exported, so only broadcasts from
        // this app reach it. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(goShoppingCartBroadcastReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(goShoppingCartBroadcastReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        try {
            unregisterReceiver(goShoppingCartBroadcastReceiver);
        } catch (IllegalArgumentException e) {
            // already unregistered by the screen
        }
        if (loadingToast != null) {
            // The dialog is released before super.onDestroy runs.
            loadingToast.destroy();
        }
        super.onDestroy();
    }

    public MyApplication getMyApplication() {
        // The cast throws ClassCastException unless the manifest's application class is
        // MyApplication or a subclass of it.
        return (MyApplication) getApplication();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Injection must follow super.setContentView, because findViewById needs the inflated
        // layout.
        injectViews();
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        // Same order as above: set the content first, then inject.
        injectViews();
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        // Same order as above: set the content first, then inject.
        injectViews();
    }

    /** Fills the {@code @ViewInject} fields of this class and its superclasses. */
    private void injectViews() {
        // Walks from the concrete screen class up to, but not including, FragmentActivity. Fields
        // of subclasses and of MyActivity are all covered, with the most derived class handled
        // first.
        for (Class<?> c = getClass(); c != FragmentActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                // A missing id leaves the field null instead of failing, and the warning names the
                // field.
                View view = findViewById(inject.id());
                if (view == null) {
                    Log.w(TAG, field.getName() + ": no view with its id in the layout");
                }
                // Lets private annotated fields, such as those in AddPayActivity, be assigned.
                field.setAccessible(true);
                try {
                    field.set(this, view);
                } catch (IllegalAccessException e) {
                    throw new RuntimeException(e);
                }
                if (view == null) {
                    // With no view there is nothing to attach a handler to.
                    continue;
                }
                // An empty name means no handler; a non-empty one names a method to look up.
                if (inject.click().length() > 0) {
                    setClick(view, inject.click());
                }
                if (inject.itemClick().length() > 0) {
                    setItemClick(view, inject.itemClick());
                }
                if (inject.itemLongClick().length() > 0) {
                    setItemLongClick(view, inject.itemLongClick());
                }
            }
        }
    }

    private void setClick(View view, String name) {
        // A method that takes a View wins over a no-argument one with the same name. Both are
        // looked up once, here, not on every click.
        final Method withView = findMethod(name, View.class);
        final Method noArgs = withView == null ? findMethod(name) : null;
        if (withView == null && noArgs == null) {
            Log.w(TAG, "no click method " + name);
            return;
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (withView != null) {
                    invoke(withView, v);
                } else {
                    invoke(noArgs);
                }
            }
        });
    }

    private void setItemClick(View view, String name) {
        final Method method = findItemMethod(view, name);
        if (method == null) {
            return;
        }
        ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                invoke(method, parent, v, position, id);
            }
        });
    }

    private void setItemLongClick(View view, String name) {
        final Method method = findItemMethod(view, name);
        if (method == null) {
            return;
        }
        ((AdapterView<?>) view).setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View v, int position, long id) {
                Object handled = invoke(method, parent, v, position, id);
                // A handler that returns a Boolean decides whether the long click is consumed. A
                // void handler makes invoke return null, which counts as consumed (true).
                return !(handled instanceof Boolean) || (Boolean) handled;
            }
        });
    }

    /** The method name(AdapterView, View, int, long) for an item listener of view; null (and a warning) if there is none or view is no AdapterView. */
    private Method findItemMethod(View view, String name) {
        // The parameter types must match exactly, with primitive int and long, not Integer or
        // Long.
        Method method = findMethod(name, AdapterView.class, View.class, int.class, long.class);
        if (method == null) {
            Log.w(TAG, "no item method " + name);
        } else if (!(view instanceof AdapterView)) {
            Log.w(TAG, name + ": the view is no AdapterView");
            // Returning null keeps the caller from casting a view that is not an AdapterView.
            method = null;
        }
        return method;
    }

    private Method findMethod(String name, Class<?>... params) {
        // Searches the screen class and then each superclass, framework classes included.
        // getDeclaredMethod also finds private methods, and the first match, the one closest to
        // the screen class, wins.
        for (Class<?> c = getClass(); c != null; c = c.getSuperclass()) {
            try {
                Method m = c.getDeclaredMethod(name, params);
                // Allows a private handler to be called.
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // look further up
            }
        }
        return null;
    }

    private Object invoke(Method method, Object... args) {
        try {
            // The arguments are passed in order, with position and id boxed.
            return method.invoke(this, args);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            // Unwraps the handler's own exception so that a RuntimeException keeps its type, while
            // checked exceptions and errors are wrapped in a RuntimeException.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new RuntimeException(cause);
        }
    }
}
