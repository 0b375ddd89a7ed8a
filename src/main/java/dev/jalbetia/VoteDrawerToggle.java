/*
 * Drawer toggle for the vote screen. While the drawer slides, it raises the shared drawer layout
 * and the sliding drawer view to the top and forces a new layout and redraw.
 */
package dev.jalbetia;

import android.app.Activity;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;

class VoteDrawerToggle extends ActionBarDrawerToggle {
   final VoteActivity.VoteFragment fragment;

   VoteDrawerToggle(final VoteActivity.VoteFragment vFrag, Activity activity, DrawerLayout drawerLayout, int drawerImageRes, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
      super(activity, drawerLayout, drawerImageRes, openDrawerContentDescRes, closeDrawerContentDescRes);
      this.fragment=vFrag;
   }

   /**
    * Overriding without calling super skips the base class's own open and close handling.
    */
   public void onDrawerClosed(View view) {
   }

   public void onDrawerOpened(View drawerView) {
   }

   public void onDrawerSlide(View drawerView, float slideOffset) {
      super.onDrawerSlide(drawerView, slideOffset);
      // bringToFront only reorders children, so requestLayout and invalidate follow to make the
      // new order show.
      VoteActivity.mDrawerLayout.bringToFront();
      VoteActivity.mDrawerLayout.bringChildToFront(drawerView);
      VoteActivity.mDrawerLayout.requestLayout();
      VoteActivity.mDrawerLayout.invalidate();
   }
}
