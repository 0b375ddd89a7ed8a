package dev.jalbetia;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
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

/**
 * Background thread that reads the saved teams from the local database, then builds and shows the
 * strategy dialog. All view work is posted to the UI thread because views may only be touched
 * there.
 */
class VoteActivity$VoteFragment$15 extends Thread {
   final VoteActivity.VoteFragment fragment;

   VoteActivity$VoteFragment$15(VoteActivity.VoteFragment fragment) {
      this.fragment = fragment;
   }

   public void run() {
      // The teams list must be loaded before the Runnable below runs, because the team spinner
      // indexes into it by position.
      this.fragment.teams = VoteActivity.database.getFullTeams();
      VoteActivity.totalTeams = this.fragment.teams.size();
      // runOnUiThread only posts the Runnable from this background thread, so this lock is held
      // while posting, not while the dialog is being built.
      synchronized(this) {
         VoteActivity.activity.runOnUiThread(new VoteActivity$VoteFragment$15$1(this));
      }
   }

   /**
    * Builds and shows the dialog; run on the UI thread by the Runnable $15$1, whose classes
    * $15$1$1 to $15$1$11 are the dialog's listeners.
    */
   void build(final VoteActivity$VoteFragment$15$1 listener) {
            // Every view is looked up through dialogStrat, so the dialog must already have its
            // content view set before this thread starts.
            {
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.textMainTitle)).setText(VoteActivity.getLanguage() == 1 ? "JalbeTia Strategy" : "Etrategia de JalbeTia");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.textTitle)).setText(VoteActivity.getLanguage() == 1 ? "Strategy details:" : "Detalles de su estrategia:");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamLabel)).setText(VoteActivity.getLanguage() == 1 ? "Import Team:" : "Importar que equipo:");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamLabel)).setTypeface(Constants.getBoldTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.typeLabel)).setText(VoteActivity.getLanguage() == 1 ? "Team Type:" : "Tipe de Euipo:");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.typeLabel)).setTypeface(Constants.getBoldTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               // Declared final so the description watcher below can update it.
               final TextView textCount = (TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.textCount);
               // The counter starts at the same 1000 limit the save handler checks. It counts raw
               // input only. Save measures the text with each newline as <br />, which is longer, so save
               // can refuse text while the counter is still positive.
               textCount.setText((new StringBuilder(String.valueOf(1000))).append(VoteActivity.getLanguage() == 1 ? " remaining" : " restante").toString());
               textCount.setTypeface(Constants.getItalicTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter = (EditText)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.edit_pokemon);
               VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.setHint(VoteActivity.getLanguage() == 1 ? "Set Member 1" : "Set Miembro 1");
               VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.setTypeface(Constants.getTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               VoteActivity$VoteFragment$15.this.fragment.editTitle = (EditText)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.editTitle);
               VoteActivity$VoteFragment$15.this.fragment.editTitle.setTypeface(Constants.getTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               VoteActivity$VoteFragment$15.this.fragment.editTitle.setHint(VoteActivity.getLanguage() == 1 ? "Title" : "Título");
               VoteActivity$VoteFragment$15.this.fragment.editDescription = (EditText)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.editDescription);
               VoteActivity$VoteFragment$15.this.fragment.editDescription.setHint(VoteActivity.getLanguage() == 1 ? "Describe your strategy\n\n- HTML <tags> are supported, except for <a>\n- Maximum 1000 characters" : "Describa su estrategia\n\n- HTML <tags> están soportados, excepto que <a>\n- Máximo de 1000 letras");
               VoteActivity$VoteFragment$15.this.fragment.editDescription.setTypeface(Constants.getTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               VoteActivity$VoteFragment$15.this.fragment.editDescription.addTextChangedListener(new VoteActivity$VoteFragment$15$1$1(listener, textCount));
               // The adapter starts empty. The Pokémon filter watcher below fills it.
               VoteActivity$VoteFragment$15.this.fragment.listAdapter = new CustomList(VoteActivity$VoteFragment$15.this.fragment.getActivity(), new ArrayList(), new ArrayList());
               VoteActivity$VoteFragment$15.this.fragment.listAdapter.setToStrat();
               VoteActivity$VoteFragment$15.this.fragment.listViewPokemon = (ListView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.listview_pokemon);
               VoteActivity$VoteFragment$15.this.fragment.listViewPokemon.setAdapter(VoteActivity$VoteFragment$15.this.fragment.listAdapter);
               // Tapping a search result puts that Pokémon in the slot being edited.
               VoteActivity$VoteFragment$15.this.fragment.listViewPokemon.setOnItemClickListener(new VoteActivity$VoteFragment$15$1$2(listener));
               // Each edit rebuilds the result list from scratch. Empty text leaves it empty.
               VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.addTextChangedListener(new VoteActivity$VoteFragment$15$1$3(listener));
               ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.button_clear_edit)).setOnClickListener(new VoteActivity$VoteFragment$15$1$4(listener));

               int temp;
               // Six team slots, with ids teamMember0 to teamMember5 looked up by name. The layout
               // must define all six, or findViewById returns null and setOnClickListener throws.
               for(temp = 0; temp < 6; ++temp) {
                  ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("teamMember" + temp, "id", "dev.jalbetia"))).setOnClickListener(new VoteActivity$VoteFragment$15$1$5(listener));
               }

               ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.saveStrategy)).setOnClickListener(new VoteActivity$VoteFragment$15$1$6(listener));
               VoteActivity$VoteFragment$15.this.fragment.spinnerTeamSelector = (Spinner)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.spinnerTeamSelect);
               VoteActivity$VoteFragment$15.this.fragment.teamAdapter = new VoteActivity$VoteFragment$15$1$7(listener, VoteActivity$VoteFragment$15.this.fragment.getActivity(), R.layout.spinner_item_text_strategy);
               VoteActivity$VoteFragment$15.this.fragment.spinnerTeamSelector.setOnItemSelectedListener(new VoteActivity$VoteFragment$15$1$8(listener));
               // Entry 0 is always Custom, followed by the teams in list order. The position - 1
               // lookup in populateTeam depends on this order.
               VoteActivity$VoteFragment$15.this.fragment.teamAdapter.clear();
               VoteActivity$VoteFragment$15.this.fragment.teamAdapter.add(VoteActivity.getLanguage() == 1?"« Custom »":"« Costumbre »");

               Iterator i;
               for(i = VoteActivity$VoteFragment$15.this.fragment.teams.iterator(); i.hasNext(); VoteActivity$VoteFragment$15.this.fragment.teamAdapter.add(((TeamBuild)i.next()).getTeamName())) {
                  ;
               }

               VoteActivity$VoteFragment$15.this.fragment.spinnerTeamSelector.setAdapter(VoteActivity$VoteFragment$15.this.fragment.teamAdapter);
               // Starts on the Custom entry.
               VoteActivity$VoteFragment$15.this.fragment.spinnerTeamSelector.setSelection(0);
               VoteActivity$VoteFragment$15.this.fragment.spinnerTypeSelector = (Spinner)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.spinnerTypeSelect);
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter = new VoteActivity$VoteFragment$15$1$9(listener, VoteActivity$VoteFragment$15.this.fragment.getActivity(), R.layout.spinner_item_text_strategy);
               VoteActivity$VoteFragment$15.this.fragment.spinnerTypeSelector.setOnItemSelectedListener(new VoteActivity$VoteFragment$15$1$10(listener));
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.clear();
               // This order is fixed. VoteItem.getRealType maps indices 0 to 6 to the type ids.
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Fun":"Divertido");
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Balanced":"Equilibrado");
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Offensive":"Ofensiva");
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"Stall":"Parar");
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"UU (Under Used)":"UU (Bajo Utilizado)");
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"OU (Over Used)":"OU (Más Utilizado)");
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.add(VoteActivity.getLanguage() == 1?"VGC (Tournament)":"VGC (Torneo)");
               VoteActivity$VoteFragment$15.this.fragment.spinnerTypeSelector.setAdapter(VoteActivity$VoteFragment$15.this.fragment.typeAdapter);
               VoteActivity$VoteFragment$15.this.fragment.spinnerTypeSelector.setSelection(0);
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.btnAutoFill)).setText(VoteActivity.getLanguage() == 1?"Auto Fill Template (erases)":"Auto llenar una plantilla (borrar texto)");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.btnAutoFill)).setOnClickListener(new VoteActivity$VoteFragment$15$1$11(listener));
               VoteActivity$VoteFragment$15.this.fragment.dialogStrat.show();
               // 16 is SOFT_INPUT_ADJUST_RESIZE, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
               // Both calls come after show(), once the window is attached.
               VoteActivity$VoteFragment$15.this.fragment.dialogStrat.getWindow().setSoftInputMode(16);
               VoteActivity$VoteFragment$15.this.fragment.dialogStrat.getWindow().setLayout(-1, -2);
            }
   }
}
