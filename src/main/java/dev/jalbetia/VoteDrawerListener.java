/*
 * Routes taps in the navigation drawer. Each handled position starts a screen through the fragment
 * and finishes this activity, except 0, which only finishes it. Position 2 opens the team builder,
 * 3 to 11 an info list, 12 the calculator and 13 the battle screen.
 */
package dev.jalbetia;

import android.view.View;
import android.widget.AdapterView;

class VoteDrawerListener implements AdapterView.OnItemClickListener {
   final VoteActivity.VoteFragment fragment;

   VoteDrawerListener(VoteActivity.VoteFragment vFrag){
      this.fragment=vFrag;
   }

   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      // Position 1 and any position above 13 match no case, so those taps only close the drawer.
      switch(position) {
      case 0:
         this.fragment.getActivity().finish();
         break;
      case 2:
         this.fragment.startTeamBuilderIntent();
         this.fragment.getActivity().finish();
         break;
      case 3:
         // The info list receives the drawer position itself, so which list opens depends on these
         // indexes matching the drawer's item order.
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 4:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 5:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 6:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 7:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 8:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 9:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 10:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 11:
         this.fragment.startInfoListIntent(position);
         this.fragment.getActivity().finish();
         break;
      case 12:
         this.fragment.startCalculatorIntent();
         this.fragment.getActivity().finish();
         break;
      case 13:
         this.fragment.startBattleIntent();
         this.fragment.getActivity().finish();
      }

      // Runs for every position, including after finish(), since finish does not end this method.
      VoteActivity.mDrawerLayout.closeDrawers();
   }
}
