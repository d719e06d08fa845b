/*
 * Click handler that ignores the clicked view and posts a new SetNewsToStart event.
 */
package com;

import android.view.View;

import ru.belrolia.reader4.event.feed.SetNewsToStart;

public class NewsToStartClickListener implements View.OnClickListener {
   @Override
   public void onClick(View v) {
      new SetNewsToStart().post();
   }
}
