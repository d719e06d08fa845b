/*
 * Hands out Glide RequestManagers scoped to the caller's context. An application-wide manager is
 * built once; otherwise the manager is stored on a tagged headless fragment and built with that
 * fragment's lifecycle and tree node. getFromContext picks the route: platform Activities go
 * through fragmentGet and FragmentActivities through supportFragmentGet. Each finds or adds the
 * fragment and builds a manager only when the fragment has none. A fragment added but not yet
 * committed waits in a pending map keyed by FragmentManager, and a message to the main-looper
 * handler later removes the entry.
 */
package com;

import android.app.Activity;
import android.app.Application;
import android.app.Fragment;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.Glide;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerFragment;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.manager.SupportRequestManagerFragment;

public class RequestManagerRetriever implements Handler.Callback {
    
    /**
     * Used when the constructor receives a null factory; it builds a plain RequestManager from the
     * four arguments.
     */
    public static final RequestManagerFactory DEFAULT_FACTORY = new RequestManagerFactory() {
        public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context) {
            return new RequestManager(glide, lifecycle, requestManagerTreeNode, context);
        }
    };
    
    /**
     * Volatile so that the unlocked first check in getApplicationManager sees the manager only
     * once another thread has fully built it.
     */
    public volatile RequestManager rootRequestManager;
    /**
     * Holds one pending fragment per FragmentManager, from when its add is committed until the
     * handler message for that manager is processed; the next map does the same for support
     * fragments.
     */
    public final Map pendingRequestManagerFragments = new HashMap();
    public final Map pendingSupportRequestManagerFragments = new HashMap();
    public final ScratchMap supportFragmentScratch = new ScratchMap();
    public final ScratchMap fragmentScratch = new ScratchMap();
    public final Bundle tempBundle = new Bundle();
    public final Handler handler;
    public final RequestManagerFactory requestManagerFactory;
    
    public RequestManagerRetriever(RequestManagerFactory factory) {
        this.requestManagerFactory = factory != null ? factory : DEFAULT_FACTORY;
        // The handler uses the main looper with this object as its callback, so handleMessage
        // always runs on the main thread.
        this.handler = new Handler(Looper.getMainLooper(), this);
    }
    
    public RequestManager getFromContext(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("You cannot start a load on a null Context");
        }
        
        // Activity-scoped managers are used only on the main thread and never for an Application.
        // FragmentActivity is tested before Activity because it is a subclass and would otherwise
        // take the platform fragment route.
        if (MiscUtils.isMainThread() && !(context instanceof Application)) {
            if (context instanceof FragmentActivity) {
                return getFromFragmentActivity((FragmentActivity) context);
            }
            
            if (context instanceof Activity) {
                return getFromActivity((Activity) context);
            }
            
            // A wrapper is unwrapped one level and retried only when its base context has an
            // application context. That case and every other one fall through to the application
            // manager.
            if (context instanceof ContextWrapper) {
                ContextWrapper wrapper = (ContextWrapper) context;
                if (wrapper.getBaseContext().getApplicationContext() != null) {
                    return getFromContext(wrapper.getBaseContext());
                }
            }
        }
        
        return getApplicationManager(context);
    }
    
    public final RequestManager getApplicationManager(Context context) {
        // Double-checked locking. The outer check skips the lock once the manager exists, and the
        // inner check stops two threads that both saw null from building twice.
        if (rootRequestManager == null) {
            synchronized (this) {
                if (rootRequestManager == null) {
                    Glide glide = Glide.get(context.getApplicationContext());
                    rootRequestManager = requestManagerFactory.build(
                        glide,
                        new EmptyLifecycle(),
                        new EmptySetProvider(),
                        context.getApplicationContext()
                    );
                }
            }
        }
        return rootRequestManager;
    }
    
    public RequestManager getFromFragmentActivity(FragmentActivity activity) {
        RequestManager manager;
        // Off the main thread the activity's fragments are left alone, and the call is rerouted
        // through getFromContext with the application context.
        if (MiscUtils.isBackgroundThread()) {
            manager = getFromContext(activity.getApplicationContext());
        } else {
            // A destroyed activity throws IllegalArgumentException before any fragment is added to
            // it.
            assertNotDestroyed(activity);
            manager = supportFragmentGet(
                activity,
                activity.getSupportFragmentManager(),
                null,
                isActivityVisible(activity)
            );
        }
        return manager;
    }
    
    public RequestManager getFromActivity(Activity activity) {
        RequestManager manager;
        if (MiscUtils.isBackgroundThread()) {
            manager = getFromContext(activity.getApplicationContext());
        } else {
            assertNotDestroyed(activity);
            manager = fragmentGet(
                activity,
                activity.getFragmentManager(),
                null,
                isActivityVisible(activity)
            );
        }
        return manager;
    }
    
    /**
     * Repeated calls for one FragmentManager return the manager already stored on its fragment.
     * Only the first call builds one, then stores it on the fragment so later calls find it.
     */
    public final RequestManager fragmentGet(Context context, android.app.FragmentManager fragmentManager, 
                                     Fragment parentHint, boolean isParentVisible) {
        RequestManagerFragment current = getRequestManagerFragment(fragmentManager, parentHint, isParentVisible);
        RequestManager requestManager = current.getRequestManager();
        
        if (requestManager == null) {
            Glide glide = Glide.get(context);
            requestManager = requestManagerFactory.build(
                glide,
                current.getGlideLifecycle(),
                current.getRequestManagerTreeNode(),
                context
            );
            current.setRequestManager(requestManager);
        }
        
        return requestManager;
    }
    
    public final RequestManager supportFragmentGet(Context context, FragmentManager fragmentManager,
                                            androidx.fragment.app.Fragment parentHint, boolean isParentVisible) {
        SupportRequestManagerFragment current = getSupportRequestManagerFragment(fragmentManager, parentHint, isParentVisible);
        RequestManager requestManager = current.getRequestManager();
        
        if (requestManager == null) {
            Glide glide = Glide.get(context);
            requestManager = requestManagerFactory.build(
                glide,
                current.getGlideLifecycle(),
                current.getRequestManagerTreeNode(),
                context
            );
            current.setRequestManager(requestManager);
        }
        
        return requestManager;
    }
    
    public RequestManagerFragment getRequestManagerFragment(Activity activity) {
        return getRequestManagerFragment(
            activity.getFragmentManager(),
            null,
            isActivityVisible(activity)
        );
    }
    
    public final RequestManagerFragment getRequestManagerFragment(android.app.FragmentManager fragmentManager, 
                                                           Fragment parentHint, boolean isParentVisible) {
        // The tag lookup sees only fragments whose add transaction has already run.
        RequestManagerFragment current = (RequestManagerFragment) fragmentManager.findFragmentByTag("com.bumptech.glide.manager");
        
        if (current == null) {
            // Checked next so that a second call made before the commit runs reuses the pending
            // fragment instead of adding a second tagged fragment.
            current = (RequestManagerFragment) pendingRequestManagerFragments.get(fragmentManager);
            if (current == null) {
                current = new RequestManagerFragment();
                current.setParentFragmentHint(parentHint);
                // With a visible parent, onStart is called on the new fragment's lifecycle right
                // away, before the add transaction has run.
                if (isParentVisible) {
                    current.getGlideLifecycle().onStart();
                }
                pendingRequestManagerFragments.put(fragmentManager, current);
                // commitAllowingStateLoss allows the add even after the activity's state was
                // saved; the transaction runs later, not within this call.
                fragmentManager.beginTransaction()
                    .add(current, "com.bumptech.glide.manager")
                    .commitAllowingStateLoss();
                // Posted after the commit was queued. Handling it drops the pending entry, after
                // which lookups rely on the tag alone.
                handler.obtainMessage(1, fragmentManager).sendToTarget();
            }
        }
        
        return current;
    }
    
    public SupportRequestManagerFragment getSupportRequestManager(Context context, FragmentManager fragmentManager) {
        return getSupportRequestManagerFragment(
            fragmentManager,
            null,
            isActivityVisible(context)
        );
    }
    
    public final SupportRequestManagerFragment getSupportRequestManagerFragment(FragmentManager fragmentManager,
                                                                         androidx.fragment.app.Fragment parentHint, boolean isParentVisible) {
        // Mirrors the platform version with the support map and message code 2. Both paths use the
        // same tag string but separate maps.
        SupportRequestManagerFragment current = (SupportRequestManagerFragment) fragmentManager.findFragmentByTag("com.bumptech.glide.manager");
        
        if (current == null) {
            current = (SupportRequestManagerFragment) pendingSupportRequestManagerFragments.get(fragmentManager);
            if (current == null) {
                current = new SupportRequestManagerFragment();
                current.setParentFragmentHint(parentHint);
                if (isParentVisible) {
                    current.getGlideLifecycle().onStart();
                }
                pendingSupportRequestManagerFragments.put(fragmentManager, current);
                fragmentManager.beginTransaction()
                    .add(current, "com.bumptech.glide.manager")
                    .commitAllowingStateLoss();
                handler.obtainMessage(2, fragmentManager).sendToTarget();
            }
        }
        
        return current;
    }
    
    @Override
    public boolean handleMessage(Message message) {
        boolean handled = true;
        Object key = null;
        Object removedFragment = null;
        
        // The what code selects the map, matching the codes posted when a fragment is added: 1 for
        // platform managers, 2 for support ones.
        switch (message.what) {
            case 1: {
                android.app.FragmentManager fm = (android.app.FragmentManager) message.obj;
                key = fm;
                removedFragment = pendingRequestManagerFragments.remove(fm);
                break;
            }
            case 2: {
                FragmentManager fm = (FragmentManager) message.obj;
                key = fm;
                removedFragment = pendingSupportRequestManagerFragments.remove(fm);
                break;
            }
            default:
                // Returning false lets the Handler run its own handling for codes this class does
                // not post.
                handled = false;
                break;
        }
        
        if (handled && removedFragment == null) {
            if (Log.isLoggable("RMRetriever", 5)) {
                Objects.toString(key);
            }
        }
        
        return handled;
    }
    
    /**
     * Walks down through ContextWrapper base contexts until it meets an Activity, and returns null
     * at the first context that is neither an Activity nor a wrapper.
     */
    public static Activity findActivity(Context context) {
        if (context instanceof Activity) {
            return (Activity) context;
        }
        if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        }
        return null;
    }
    
    public static boolean isActivityVisible(Context context) {
        Activity activity = findActivity(context);
        // A context with no Activity in its chain counts as visible; an Activity counts as visible
        // until it is finishing.
        return activity == null || !activity.isFinishing();
    }
    
    public static void assertNotDestroyed(Activity activity) {
        if (activity.isDestroyed()) {
            throw new IllegalArgumentException("You cannot start a load for a destroyed activity");
        }
    }

    /**
     * Every manager this retriever makes, application-wide or per fragment, is created through
     * build.
     */
    public interface RequestManagerFactory {
        RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestManagerTreeNode, Context context);
    }
}
