/*
 * Builds the new-strategy dialog in two steps. run() is the thread body: it reads the saved teams,
 * stores them on the fragment, records their count in VoteActivity.totalTeams, then posts a
 * StrategyDialogRunnable to the UI thread. That runnable calls build(), which fills the fragment's
 * existing dialogStrat with texts, fields and listeners, then shows it. Almost all state is shared
 * through fields of the fragment, and every listener gets the same runnable. build expects
 * fragment.dialogStrat to be set already, because it reads that field and never assigns it.
 */
package dev.jalbetia;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import model.CustomList;
import model.Pokemon;
import model.PokemonList;
import model.SearchItem;
import model.TeamBuild;

import utils.Constants;

class StrategyDialogLoader extends Thread {
   final VoteActivity.VoteFragment fragment;

   /**
    * The fragment is both the source and the target of all state: teams, the dialog, its fields,
    * spinners and adapters are read from or written to it.
    */
   StrategyDialogLoader(VoteActivity.VoteFragment fragment) {
      this.fragment = fragment;
   }

   /**
    * Runs on this worker thread, so the database read below stays off the UI thread. Only the
    * posted runnable touches views.
    */
   public void run() {
      // The teams are stored before the post, so build and the team spinner read the same list
      // later. This keeps position - 1 in populateTeam in step with it.
      this.fragment.teams = VoteActivity.database.getFullTeams();
      // totalTeams is the number of saved teams just read. It is zero when none are saved.
      VoteActivity.totalTeams = this.fragment.teams.size();
      synchronized(this) {
         // The post does not wait. build runs later on the UI thread, after this thread has
         // already finished.
         VoteActivity.activity.runOnUiThread(new StrategyDialogRunnable(this));
      }
   }

   /**
    * Builds and shows the dialog; run on the UI thread by the Runnable StrategyDialogRunnable,
    * which the dialog's listeners hold.
    */
   void build(final StrategyDialogRunnable runnable) {
            {
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.textMainTitle)).setText(VoteActivity.getLanguage() == 1 ? "JalbeTia Strategy" : "Etrategia de JalbeTia");
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.textTitle)).setText(VoteActivity.getLanguage() == 1 ? "Strategy details:" : "Detalles de su estrategia:");
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.teamLabel)).setText(VoteActivity.getLanguage() == 1 ? "Import Team:" : "Importar que equipo:");
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.teamLabel)).setTypeface(Constants.getBoldTypeface(StrategyDialogLoader.this.fragment.getActivity()));
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.typeLabel)).setText(VoteActivity.getLanguage() == 1 ? "Team Type:" : "Tipe de Euipo:");
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.typeLabel)).setTypeface(Constants.getBoldTypeface(StrategyDialogLoader.this.fragment.getActivity()));
               // textCount is passed to the DescriptionCountWatcher below, which gets the same
               // runnable as the other listeners.
               final TextView textCount = (TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.textCount);
               // The counter starts at the same 1000 limit the save handler checks. It counts raw
               // input only. Save measures the text with each newline as <br />, which is longer, so save
               // can refuse text while the counter is still positive.
               textCount.setText((new StringBuilder(String.valueOf(1000))).append(VoteActivity.getLanguage() == 1 ? " remaining" : " restante").toString());
               // The counter uses the italic face, while the labels use the bold face and the edit
               // fields the regular one.
               textCount.setTypeface(Constants.getItalicTypeface(StrategyDialogLoader.this.fragment.getActivity()));
               // The three edit fields are stored on the fragment. Listeners given runnable reach
               // them through runnable.loader.fragment.
               StrategyDialogLoader.this.fragment.editPokemonFilter = (EditText)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.edit_pokemon);
               StrategyDialogLoader.this.fragment.editPokemonFilter.setHint(VoteActivity.getLanguage() == 1 ? "Set Member 1" : "Set Miembro 1");
               StrategyDialogLoader.this.fragment.editPokemonFilter.setTypeface(Constants.getTypeface(StrategyDialogLoader.this.fragment.getActivity()));
               StrategyDialogLoader.this.fragment.editTitle = (EditText)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.editTitle);
               StrategyDialogLoader.this.fragment.editTitle.setTypeface(Constants.getTypeface(StrategyDialogLoader.this.fragment.getActivity()));
               StrategyDialogLoader.this.fragment.editTitle.setHint(VoteActivity.getLanguage() == 1 ? "Title" : "Título");
               StrategyDialogLoader.this.fragment.editDescription = (EditText)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.editDescription);
               StrategyDialogLoader.this.fragment.editDescription.setHint(VoteActivity.getLanguage() == 1 ? "Describe your strategy\n\n- HTML <tags> are supported, except for <a>\n- Maximum 1000 characters" : "Describa su estrategia\n\n- HTML <tags> están soportados, excepto que <a>\n- Máximo de 1000 letras");
               StrategyDialogLoader.this.fragment.editDescription.setTypeface(Constants.getTypeface(StrategyDialogLoader.this.fragment.getActivity()));
               StrategyDialogLoader.this.fragment.editDescription.addTextChangedListener(new DescriptionCountWatcher(runnable, textCount));
               // The adapter starts with empty name and image lists, so the result list starts
               // empty. setToStrat switches it to search-result rows: the name plus "  #id" when
               // the search id is a number, and no icon.
               StrategyDialogLoader.this.fragment.listAdapter = new CustomList(StrategyDialogLoader.this.fragment.getActivity(), new ArrayList(), new ArrayList());
               StrategyDialogLoader.this.fragment.listAdapter.setToStrat();
               StrategyDialogLoader.this.fragment.listViewPokemon = (ListView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.listview_pokemon);
               StrategyDialogLoader.this.fragment.listViewPokemon.setAdapter(StrategyDialogLoader.this.fragment.listAdapter);
               // Tapping a search result puts that Pokémon in the slot being edited.
               StrategyDialogLoader.this.fragment.listViewPokemon.setOnItemClickListener(new MemberPickListener(runnable));
               // Each change to the member filter goes to MemberSearchWatcher; the clear button
               // gets its own listener sharing the same runnable.
               StrategyDialogLoader.this.fragment.editPokemonFilter.addTextChangedListener(new MemberSearchWatcher(runnable));
               ((ImageView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.button_clear_edit)).setOnClickListener(new MemberSearchClearListener(runnable));

               int slot;
               // The slot views are looked up by the names teamMember0 to teamMember5 in the
               // dev.jalbetia package. Each slot gets a separate TeamSlotListener, but all of them
               // hold the same runnable.
               for(slot = 0; slot < 6; ++slot) {
                  ((ImageView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(StrategyDialogLoader.this.fragment.getResources().getIdentifier("teamMember" + slot, "id", "dev.jalbetia"))).setOnClickListener(new TeamSlotListener(runnable));
               }

               ((ImageView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.saveStrategy)).setOnClickListener(new SaveStrategyListener(runnable));
               StrategyDialogLoader.this.fragment.spinnerTeamSelector = (Spinner)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.spinnerTeamSelect);
               // The team adapter is cleared before it is filled. Filling it from scratch here
               // keeps its order fixed even when the adapter is rebuilt.
               StrategyDialogLoader.this.fragment.teamAdapter = new TeamSpinnerAdapter(runnable, StrategyDialogLoader.this.fragment.getActivity(), R.layout.spinner_item_text_strategy);
               StrategyDialogLoader.this.fragment.spinnerTeamSelector.setOnItemSelectedListener(new TeamSpinnerListener(runnable));
               // Entry 0 is always Custom, followed by the teams in list order. The position - 1
               // lookup in populateTeam depends on this order.
               StrategyDialogLoader.this.fragment.teamAdapter.clear();
               StrategyDialogLoader.this.fragment.teamAdapter.add(VoteActivity.getLanguage() == 1?"« Custom »":"« Costumbre »");

               Iterator i;
               // The loop body is empty; the update clause adds each team's name. With two saved
               // teams the spinner has three entries, and position 2 stands for teams.get(1).
               for(i = StrategyDialogLoader.this.fragment.teams.iterator(); i.hasNext(); StrategyDialogLoader.this.fragment.teamAdapter.add(((TeamBuild)i.next()).getTeamName())) {
                  ;
               }

               // The adapter is attached only after it is fully filled, and Custom is then
               // preselected.
               StrategyDialogLoader.this.fragment.spinnerTeamSelector.setAdapter(StrategyDialogLoader.this.fragment.teamAdapter);
               StrategyDialogLoader.this.fragment.spinnerTeamSelector.setSelection(0);
               StrategyDialogLoader.this.fragment.spinnerTypeSelector = (Spinner)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.spinnerTypeSelect);
               // Like the team spinner, the type spinner gets an adapter and listener that hold
               // the runnable, and it is cleared before its fixed entries are added.
               StrategyDialogLoader.this.fragment.typeAdapter = new TeamTypeAdapter(runnable, StrategyDialogLoader.this.fragment.getActivity(), R.layout.spinner_item_text_strategy);
               StrategyDialogLoader.this.fragment.spinnerTypeSelector.setOnItemSelectedListener(new TeamTypeListener(runnable));
               StrategyDialogLoader.this.fragment.typeAdapter.clear();
               // This order is fixed. VoteItem.getRealType maps indices 0 to 6 to the type ids.
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Fun":"Divertido");
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Balanced":"Equilibrado");
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Offensive":"Ofensiva");
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Stall":"Parar");
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"UU (Under Used)":"UU (Bajo Utilizado)");
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"OU (Over Used)":"OU (Más Utilizado)");
               StrategyDialogLoader.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"VGC (Tournament)":"VGC (Torneo)");
               StrategyDialogLoader.this.fragment.spinnerTypeSelector.setAdapter(StrategyDialogLoader.this.fragment.typeAdapter);
               // Position 0 (Fun) is preselected, so a strategy has a type even if the user never
               // touches this spinner.
               StrategyDialogLoader.this.fragment.spinnerTypeSelector.setSelection(0);
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.btnAutoFill)).setText(VoteActivity.getLanguage() == 1?"Auto Fill Template (erases)":"Auto llenar una plantilla (borrar texto)");
               ((TextView)StrategyDialogLoader.this.fragment.dialogStrat.findViewById(R.id.btnAutoFill)).setOnClickListener(new AutoFillListener(runnable));
               StrategyDialogLoader.this.fragment.dialogStrat.show();
               // Both calls come after show(), once the window is attached.
               StrategyDialogLoader.this.fragment.dialogStrat.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
               // The dialog's width fills the screen, while its height follows its content.
               StrategyDialogLoader.this.fragment.dialogStrat.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
   }
}
