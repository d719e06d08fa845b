/*
 * Forwards a host's lifecycle, configuration, menu and state-saving calls to the FragmentManager
 * held by a FragmentHostCallback, so the host can drive its fragments through one object. Every
 * method reads mFragmentManager from the single callbacks field fixed at creation and adds little
 * or no logic of its own. The loader methods are empty, return null or throw, because loaders are
 * obtained separately through LoaderManager.getInstance().
 */
package com;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentHostCallback;
import androidx.fragment.app.FragmentManager;
import androidx.loader.app.LoaderManager;

import java.io.FileDescriptor;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;
import androidx.annotation.NonNull;

public class FragmentHostController {

   private final FragmentHostCallback<?> callbacks;

   private FragmentHostController(FragmentHostCallback<?> callbacks) {
      this.callbacks = callbacks;
   }

   @NonNull
   public static FragmentHostController create(@NonNull FragmentHostCallback<?> callbacks) {
      // The constructor is private, so every instance comes from here and its callbacks always
      // pass through Preconditions2.checkNotNull first.
      return new FragmentHostController(Preconditions2.checkNotNull(callbacks, "callbacks == null"));
   }

   @NonNull
   public FragmentManager getSupportFragmentManager() {
      return this.callbacks.mFragmentManager;
   }

   public void dispatchCreate() {
      this.callbacks.mFragmentManager.ᵢ();
   }

   public void dispatchStart() {
      this.callbacks.mFragmentManager.ˆˆ();
   }

   public void dispatchConfigurationChanged(@NonNull Configuration configuration) {
      this.callbacks.mFragmentManager.dispatchConfigurationChanged(configuration);
   }

   @Deprecated
   @SuppressLint({"UnknownNullness"})
   public LoaderManager getSupportLoaderManager() {
      // This always throws, so no caller can ever get a LoaderManager from the controller.
      throw new UnsupportedOperationException("Loaders are managed separately from FragmentController, use LoaderManager.getInstance() to obtain a LoaderManager.");
   }

   public boolean dispatchOptionsItemSelected(@NonNull MenuItem item) {
      return this.callbacks.mFragmentManager.ᐧᐧ(item);
   }

   @Deprecated
   public void dump(@NonNull String prefix, @Nullable2 FileDescriptor fd, @NonNull PrintWriter writer, @Nullable2 String[] args) {
   }

   public void attachHost(@Nullable2 Fragment parent) {
      FragmentHostCallback<?> host = this.callbacks;
      // The same callback object is passed as both the host and the container, so it must serve in
      // both roles. parent may be null.
      host.mFragmentManager.attachController(host, host, parent);
   }

   @Deprecated
   public void reportLoaderStart() {
   }

   @Deprecated
   @Nullable2
   public androidx.collection.u2bf<String, LoaderManager> retainLoaderNonConfig() {
      // This always returns null, because loader managers are not retained through this
      // controller.
      return null;
   }

   @Deprecated
   public void doLoaderStart() {
   }

   @Deprecated
   public void doLoaderStop(boolean retain) {
   }

   public void dispatchResume() {
      this.callbacks.mFragmentManager.ــ();
   }

   @Nullable2
   public View onCreateView2(@Nullable2 View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
      // Returns whatever the manager's layout inflater factory returns, null included.
      return this.callbacks.mFragmentManager.getLayoutInflaterFactory().onCreateView(parent, name, context, attrs);
   }

   public boolean dispatchCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
      return this.callbacks.mFragmentManager.dispatchCreateOptionsMenu(menu, inflater);
   }

   public void dispatchLowMemory() {
      this.callbacks.mFragmentManager.ﾞ();
   }

   @Deprecated
   public void restoreAllState2(@Nullable2 Parcelable state, @Nullable2 List<Fragment> nonConfigList) {
      // Wraps the plain fragment list in a FragmentNonConfig with null for its other two parts.
      // The list-based form thus reaches the same restoreAllState call as
      // restoreAllStateWithNonConfig.
      this.callbacks.mFragmentManager.restoreAllState(state, new FragmentNonConfig(nonConfigList, null, null));
   }

   public void dispatchMultiWindowModeChanged(boolean isInMultiWindowMode) {
      this.callbacks.mFragmentManager.ﾞﾞ(isInMultiWindowMode);
   }

   public void noteStateNotSaved() {
      this.callbacks.mFragmentManager.ʼᐧ();
   }

   public void dispatchPause() {
      this.callbacks.mFragmentManager.ʽʽ();
   }

   @Deprecated
   public void doLoaderDestroy() {
   }

   public void restoreSaveState2(@Nullable2 Parcelable state) {
      FragmentHostCallback<?> host = this.callbacks;
      // Only hosts that implement ViewModelStoreOwner may use this form. Other hosts get an
      // IllegalStateException and have to use the restoreAllState variants instead.
      if (host instanceof ViewModelStoreOwner) {
         host.mFragmentManager.restoreSaveState(state);
      } else {
         throw new IllegalStateException("Your FragmentHostCallback must implement ViewModelStoreOwner to call restoreSaveState(). Call restoreAllState()  if you're still using retainNestedNonConfig().");
      }
   }

   public void dispatchStop() {
      this.callbacks.mFragmentManager.ˈˈ();
   }

   @Deprecated
   public void restoreLoaderNonConfig(@SuppressLint({"UnknownNullness"}) androidx.collection.u2bf<String, LoaderManager> loaderManagers) {
   }

   public void dispatchDestroyView() {
      this.callbacks.mFragmentManager.ﹶ();
   }

   @Nullable2
   public Parcelable saveAllState() {
      // The Parcelable returned here, which may be null, is what restoreSaveState2 later takes
      // back.
      return this.callbacks.mFragmentManager.saveAllState();
   }

   @Deprecated
   @Nullable2
   public FragmentNonConfig retainNestedNonConfig2() {
      return this.callbacks.mFragmentManager.retainNonConfig();
   }

   public void dispatchOptionsMenuClosed(@NonNull Menu menu) {
      this.callbacks.mFragmentManager.ᴵᴵ(menu);
   }

   @Deprecated
   public void doLoaderRetain() {
   }

   public void dispatchPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
      this.callbacks.mFragmentManager.ʼʼ(isInPictureInPictureMode);
   }

   @Deprecated
   @Nullable2
   public List<Fragment> retainNestedNonConfigFragments() {
      FragmentNonConfig nonConfig = this.callbacks.mFragmentManager.retainNonConfig();
      // The fragments are copied into a new ArrayList, so the caller gets its own list. The result
      // is null when nothing was retained or when the retained data holds no fragment list.
      return nonConfig != null && nonConfig.getFragments() != null ? new ArrayList<>(nonConfig.getFragments()) : null;
   }

   public boolean dispatchPrepareOptionsMenu(@NonNull Menu menu) {
      return this.callbacks.mFragmentManager.ʿʿ(menu);
   }

   public void dispatchActivityCreated() {
      this.callbacks.mFragmentManager.ᴵ();
   }

   @Deprecated
   public void dispatchLoaderStop() {
   }

   public boolean dispatchContextItemSelected(@NonNull MenuItem item) {
      return this.callbacks.mFragmentManager.ᵔ(item);
   }

   public void dispatchDestroy() {
      this.callbacks.mFragmentManager.ﹳ();
   }

   @Deprecated
   public void restoreAllStateWithNonConfig(@Nullable2 Parcelable state, @Nullable2 FragmentNonConfig nonConfig) {
      // Unlike restoreAllState2, this passes the caller's FragmentNonConfig straight through.
      this.callbacks.mFragmentManager.restoreAllState(state, nonConfig);
   }

   @NonNull
   public List<Fragment> getActiveFragments(@SuppressLint({"UnknownNullness"}) List<Fragment> actives) {
      return this.callbacks.mFragmentManager.ʻˎ();
   }

   public int getActiveFragmentsCount() {
      return this.callbacks.mFragmentManager.ʻˋ();
   }

   @Nullable2
   public Fragment findFragmentByWho(@NonNull String who) {
      return this.callbacks.mFragmentManager.ʻʿ(who);
   }

   public boolean execPendingTransactions() {
      return this.callbacks.mFragmentManager.יי(true);
   }
}
