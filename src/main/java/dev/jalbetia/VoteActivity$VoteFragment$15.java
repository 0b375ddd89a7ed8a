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
         VoteActivity.activity.runOnUiThread(new Runnable() {
            // Every view is looked up through dialogStrat, so the dialog must already have its
            // content view set before this thread starts.
            public void run() {
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.textMainTitle)).setText(VoteActivity.getLanguage() == 1 ? "JalbeTia Strategy" : "Etrategia de JalbeTia");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.textTitle)).setText(VoteActivity.getLanguage() == 1 ? "Strategy details:" : "Detalles de su estrategia:");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamLabel)).setText(VoteActivity.getLanguage() == 1 ? "Import Team:" : "Importar que equipo:");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamLabel)).setTypeface(Constants.getBoldTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.typeLabel)).setText(VoteActivity.getLanguage() == 1 ? "Team Type:" : "Tipe de Euipo:");
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.typeLabel)).setTypeface(Constants.getBoldTypeface(VoteActivity$VoteFragment$15.this.fragment.getActivity()));
               // Declared final so the description watcher below can update it.
               final TextView textCount = (TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.textCount);
               // The counter starts at the same 1000 limit the save handler checks. It counts raw
               // input only. Save measures the wrapped and escaped text, which is longer, so save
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
               VoteActivity$VoteFragment$15.this.fragment.editDescription.addTextChangedListener(new TextWatcher() {
                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  }

                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                  }

                  public void afterTextChanged(Editable s) {
                     // Example: 250 characters typed gives "750 remaining". Nothing caps input
                     // here, so past 1000 characters the number goes negative.
                     textCount.setText((new StringBuilder()).append(1000 - s.length()).append(VoteActivity.getLanguage() == 1 ? " remaining" : " restante").toString());
                  }
               });
               // The adapter starts empty. The Pokémon filter watcher below fills it.
               VoteActivity$VoteFragment$15.this.fragment.listAdapter = new CustomList(VoteActivity$VoteFragment$15.this.fragment.getActivity(), new ArrayList(), new ArrayList());
               VoteActivity$VoteFragment$15.this.fragment.listAdapter.setToStrat();
               VoteActivity$VoteFragment$15.this.fragment.listViewPokemon = (ListView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.listview_pokemon);
               VoteActivity$VoteFragment$15.this.fragment.listViewPokemon.setAdapter(VoteActivity$VoteFragment$15.this.fragment.listAdapter);
               // Tapping a search result makes that Pokémon the current filter.
               VoteActivity$VoteFragment$15.this.fragment.listViewPokemon.setOnItemClickListener(new OnItemClickListener() {
                  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                     try {
                        // Items are the name strings added by the filter watcher, so the cast to
                        // String holds.
                        String temp = (String)VoteActivity$VoteFragment$15.this.fragment.listViewPokemon.getItemAtPosition(position);
                        Pokemon tempPokemon = PokemonList.findPokemon(temp);
                        if(tempPokemon != null) {
                           // The id must be a numeric string. parseInt throws
                           // NumberFormatException otherwise, and that exception is not caught
                           // here.
                           VoteActivity.currentPokemonFilter = Integer.parseInt(tempPokemon.getId());
                           VoteActivity.currentPokemon = tempPokemon;
                           // setText fires the filter watcher, which clears the list and searches
                           // again using the full name.
                           VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.setText(VoteActivity.currentPokemon.getName());
                           VoteActivity.showToast(VoteActivity$VoteFragment$15.this.fragment.getActivity(), (new StringBuilder(String.valueOf(VoteActivity.currentPokemon.getName()))).append(VoteActivity.getLanguage() == 1 ? " selected" : " seleccionado").toString());

                           try {
                              VoteActivity$VoteFragment$15.this.fragment.imm.hideSoftInputFromWindow(VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.getWindowToken(), 0);
                           } catch (NullPointerException e) {
                              // no keyboard to hide
                           }
                        }
                     } catch (NoSuchMethodError e) {
                        // Only NoSuchMethodError is caught. It is logged and the tap is dropped,
                        // while other exceptions still propagate.
                        Log.w("Adapter", "onItemClick Adapter, possible bad android version error.  This is just there to avoid a crash:\n" + e.toString());
                     }

                  }
               });
               // Each edit rebuilds the result list from scratch. Empty text leaves it empty.
               VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.addTextChangedListener(new TextWatcher() {
                  public void onTextChanged(CharSequence s, int start, int before, int count) {
                  }

                  public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                  }

                  public void afterTextChanged(Editable s) {
                     // Cleared first so old and new results never mix, and so that clearing the
                     // text empties the list.
                     VoteActivity$VoteFragment$15.this.fragment.listAdapter.clear();
                     if(s.length() > 0) {
                        List temp = VoteActivity$VoteFragment$15.this.fragment.searchList.findList(s.toString());
                        int tempSize = temp.size();
                        ArrayList tempNames = new ArrayList();
                        ArrayList tempbmps = new ArrayList();

                        // Names and ids are stored at the same index i in two lists, one list per
                        // kind of value.
                        for(int i = 0; i < tempSize; ++i) {
                           tempNames.add(((SearchItem)temp.get(i)).getName());
                           tempbmps.add(((SearchItem)temp.get(i)).getId());
                        }

                        VoteActivity$VoteFragment$15.this.fragment.listAdapter.setWeb(tempNames);
                        VoteActivity$VoteFragment$15.this.fragment.listAdapter.setBitmaps(tempbmps);
                        // The names are also added as adapter items, which is what
                        // getItemAtPosition returns when a row is tapped.
                        VoteActivity$VoteFragment$15.this.fragment.listAdapter.addAll(tempNames);
                     }

                     VoteActivity$VoteFragment$15.this.fragment.listAdapter.notifyDataSetChanged();
                  }
               });
               ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.button_clear_edit)).setOnClickListener(new OnClickListener() {
                  // -1 means no Pokémon filter. Setting "" fires the watcher, which leaves the
                  // list empty.
                  public void onClick(View v) {
                     VoteActivity$VoteFragment$15.this.fragment.listAdapter.clear();
                     VoteActivity.currentPokemonFilter = -1;
                     VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.setText("");
                  }
               });

               int temp;
               // Six team slots, with ids teamMember0 to teamMember5 looked up by name. The layout
               // must define all six, or findViewById returns null and setOnClickListener throws.
               for(temp = 0; temp < 6; ++temp) {
                  ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("teamMember" + temp, "id", "dev.jalbetia"))).setOnClickListener(new OnClickListener() {
                     public void onClick(View view) {
                        VoteActivity$VoteFragment$15.this.fragment.listAdapter.clear();
                        VoteActivity.currentPokemonFilter = -1;
                        VoteActivity$VoteFragment$15.this.fragment.editPokemonFilter.setText("");
                        // The slot index comes from the view tag, which must be set and must hold
                        // an integer string, or parseInt throws.
                        VoteActivity$VoteFragment$15.this.fragment.activePokemon = Integer.parseInt(view.getTag().toString());
                     }
                  });
               }

               ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.saveStrategy)).setOnClickListener(new OnClickListener() {
                  // Save handler. It checks title, team and length, and closes the dialog only
                  // when all of them pass.
                  public void onClick(View view) {
                     String title = VoteActivity$VoteFragment$15.this.fragment.editTitle.getText().toString().trim();
                     String yourTeam = VoteActivity$VoteFragment$15.this.fragment.strategyTeamName;
                     int yourTeamSize = VoteActivity$VoteFragment$15.this.fragment.strategyTeamSize;
                     // Example: team "Rain" of size 4 and text "hi" gives "<p><b>Rain</b>
                     // (4)</p><p><img src="team4"></p> <p>hi</p>\n". This wrapper counts toward
                     // the length limit.
                     String description = "<p><b>" + VoteActivity$VoteFragment$15.this.fragment.strategyTeamName + "</b> (" + yourTeamSize + ")</p>" + "<p><img src=\"team" + yourTeamSize + "\"></p>" + " <p>" + VoteActivity$VoteFragment$15.this.fragment.editDescription.getText().toString().trim() + "</p>\n";
                     int temp = 0;

                     // escape '<' and '>' that are not part of a complete tag
                     while(temp < description.length()) {
                        if(description.startsWith("<", temp)) {
                           int closing = -1;

                           for(int i = temp + 1; i < description.length(); ++i) {
                              if(description.charAt(i) == 60) {
                                 closing = i;
                                 break;
                              }

                              if(description.charAt(i) == 62) {
                                 closing = i;
                                 break;
                              }
                           }

                           if(closing == -1) {
                              description = description.substring(0, temp) + "&lt;" + description.substring(temp + 1);
                              // Moving one step is enough because the inserted "lt;" contains
                              // neither bracket.
                              ++temp;
                           } else if(description.charAt(closing) == 60) {
                              description = description.substring(0, temp) + "&lt;" + description.substring(temp + 1);
                              ++temp;
                           } else {
                              // Jumps to just past the '>'. Example: temp 3 and closing 5 give
                              // temp 6.
                              temp += closing - temp + 1;
                           }
                        } else if(description.startsWith(">", temp)) {
                           description = description.substring(0, temp) + "&gt;" + description.substring(temp + 1);
                           ++temp;
                        } else {
                           ++temp;
                        }
                     }

                     // Measured after escaping, so each escaped bracket counts as four or five
                     // characters, not one.
                     int descriptionLength = description.length();
                     // An empty title or an empty team name is refused. The Custom choice can
                     // leave the team name empty (see the team spinner).
                     if(!title.isEmpty() && !yourTeam.isEmpty() && descriptionLength > 0) {
                        if(descriptionLength > 1000) {
                           VoteActivity.showToast(VoteActivity$VoteFragment$15.this.fragment.getActivity(), VoteActivity.getLanguage() == 1 ? "Strategy is too long!" : "Esta estrategia es demasiado larga!");
                           return;
                        }

                        // Only input that passes every check closes the dialog. Any failure leaves
                        // it open and shows a toast.
                        VoteActivity$VoteFragment$15.this.fragment.dialogStrat.dismiss();
                     } else {
                        VoteActivity.showToast(VoteActivity$VoteFragment$15.this.fragment.getActivity(), VoteActivity.getLanguage() == 1 ? "Check your strategy for missing fields!" : "La comprobación de su estrategia para los campos que faltan!");
                     }

                  }
               });
               VoteActivity$VoteFragment$15.this.fragment.spinnerTeamSelector = (Spinner)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.spinnerTeamSelect);
               // -1 as a colour int is opaque white. Both the closed view and the dropdown rows
               // are forced to it.
               VoteActivity$VoteFragment$15.this.fragment.teamAdapter = new ArrayAdapter<String>(VoteActivity$VoteFragment$15.this.fragment.getActivity(), R.layout.spinner_item_text_strategy) {
                  public View getDropDownView(int pos, View convertView, ViewGroup parent) {
                     TextView textView = (TextView)super.getDropDownView(pos, convertView, parent);
                     textView.setTextColor(-1);
                     return textView;
                  }

                  public View getView(int pos, View convertView, ViewGroup parent) {
                     TextView textView = (TextView)super.getView(pos, convertView, parent);
                     textView.setTextColor(-1);
                     return textView;
                  }
               };
               VoteActivity$VoteFragment$15.this.fragment.spinnerTeamSelector.setOnItemSelectedListener(new OnItemSelectedListener() {
                  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                     // Position 0 is the Custom entry. Positions from 1 upward map to
                     // teams[position - 1], matching the order the names are added below.
                     if(position == 0) {
                        VoteActivity$VoteFragment$15.this.fragment.strategyTeamName = VoteActivity.getLanguage() == 1?"« Custom »":"« Costumbre »";
                        VoteActivity$VoteFragment$15.this.fragment.strategyTeamSize = 0;
                        // A preview shorter than 10 characters is cleared and the team name is
                        // emptied, so save is refused until text or a team is set.
                        if(((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamNamePreview)).getText().toString().length() < 10) {
                           ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamNamePreview)).setText("");
                           VoteActivity$VoteFragment$15.this.fragment.strategyTeamName = "";
                        }

                        // All six slots go back to the ballbase4 placeholder.
                        for(int i = 0; i < 6; ++i) {
                           ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("teamMember" + i, "id", "dev.jalbetia"))).setImageDrawable(VoteActivity$VoteFragment$15.this.fragment.getResources().getDrawable(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("ballbase4", "drawable", "dev.jalbetia")));
                        }
                     } else {
                        VoteActivity$VoteFragment$15.this.fragment.currentTeam = (TeamBuild)VoteActivity$VoteFragment$15.this.fragment.teams.get(position - 1);
                        VoteActivity$VoteFragment$15.this.fragment.strategyTeamName = VoteActivity$VoteFragment$15.this.fragment.currentTeam.getTeamName();
                        VoteActivity$VoteFragment$15.this.fragment.strategyTeamSize = VoteActivity$VoteFragment$15.this.fragment.currentTeam.getTeamSize();
                        ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.teamNamePreview)).setText(VoteActivity$VoteFragment$15.this.fragment.strategyTeamName);

                        for(int i = 0; i < 6; ++i) {
                           // Slots up to the team size show the member. Each member id must
                           // resolve in pokemonList and also as a drawable name. The remaining
                           // slots get "" and the placeholder, so strategyTeamBitmaps needs at
                           // least 6 entries.
                           if(i < VoteActivity$VoteFragment$15.this.fragment.strategyTeamSize) {
                              VoteActivity$VoteFragment$15.this.fragment.strategyTeamBitmaps[i] = VoteActivity.pokemonList.findPokemon(VoteActivity$VoteFragment$15.this.fragment.currentTeam.getPokemonId(i)).getImageId();
                              ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("teamMember" + i, "id", "dev.jalbetia"))).setImageDrawable(VoteActivity$VoteFragment$15.this.fragment.getResources().getDrawable(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier(VoteActivity$VoteFragment$15.this.fragment.currentTeam.getPokemonId(i), "drawable", "dev.jalbetia")));
                           } else {
                              VoteActivity$VoteFragment$15.this.fragment.strategyTeamBitmaps[i] = "";
                              ((ImageView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("teamMember" + i, "id", "dev.jalbetia"))).setImageDrawable(VoteActivity$VoteFragment$15.this.fragment.getResources().getDrawable(VoteActivity$VoteFragment$15.this.fragment.getResources().getIdentifier("ballbase4", "drawable", "dev.jalbetia")));
                           }
                        }
                     }

                  }

                  public void onNothingSelected(AdapterView<?> parent) {
                  }
               });
               // Entry 0 is always Custom, followed by the teams in list order. The position - 1
               // lookup above depends on this order.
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
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter = new ArrayAdapter<String>(VoteActivity$VoteFragment$15.this.fragment.getActivity(), R.layout.spinner_item_text_strategy) {
                  public View getDropDownView(int pos, View convertView, ViewGroup parent) {
                     TextView textView = (TextView)super.getDropDownView(pos, convertView, parent);
                     textView.setTextColor(-1);
                     return textView;
                  }

                  public View getView(int pos, View convertView, ViewGroup parent) {
                     TextView textView = (TextView)super.getView(pos, convertView, parent);
                     textView.setTextColor(-1);
                     return textView;
                  }
               };
               VoteActivity$VoteFragment$15.this.fragment.spinnerTypeSelector.setOnItemSelectedListener(new OnItemSelectedListener() {
                  public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                     // The spinner position is used directly as the index into VoteActivity.types.
                     // That array must follow the order of the seven entries added below and have
                     // at least seven entries.
                     VoteActivity$VoteFragment$15.this.fragment.strategyType = position;
                     VoteActivity$VoteFragment$15.this.fragment.strategyTypeName = VoteActivity.types[VoteActivity$VoteFragment$15.this.fragment.strategyType];
                  }

                  public void onNothingSelected(AdapterView<?> parent) {
                  }
               });
               VoteActivity$VoteFragment$15.this.fragment.typeAdapter.clear();
               // This order is fixed. Indices 0 to 6 map into VoteActivity.types.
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
               ((TextView)VoteActivity$VoteFragment$15.this.fragment.dialogStrat.findViewById(R.id.btnAutoFill)).setOnClickListener(new OnClickListener() {
                  // Replaces the whole description. The description watcher then updates the
                  // counter.
                  public void onClick(View view) {
                     String temp;
                     if(VoteActivity.getLanguage() == 1) {
                        temp = "<ul><li> Strategy: </li><li> Other useful teammates: </li></ul><p align=\"justify\"> This strategy focuses on ...... <br> <br> The resources to set up my team of Pokemon are: <ul><li> .......... </li> <li> ..... </li> <li> ... </li> <li> ...... </li> <li> ...... </li></ul></p><p> I hope you enjoy battling with my team! If you have any questions or want to leave a comment, do not forget to Like and Subscribe. I will respond to any questions you may have. </p>";
                     } else {
                        temp = "<ul><li> Estrategia: </li><li>Otros compañeros de equipo útiles: </li> </ul> <p align=\"justify\"> Esta estrategia se centra en ...... <br> <br> Los recursos para configurar mi equipo de Pokémon son: <ul><li>. .......... </li><li> ..... </li><li> ... </li><li> ...... </li> <li> ...... </li></ul></p> <p> Espero que disfrutes luchando con mi equipo! Si usted tiene alguna pregunta o quieres dejar un comentario, no se olvide de Me gusta y Suscribirse. Voy a responder a cualquier pregunta que pueda tener. </P>";
                     }

                     VoteActivity$VoteFragment$15.this.fragment.editDescription.setText(temp);
                  }
               });
               VoteActivity$VoteFragment$15.this.fragment.dialogStrat.show();
               // 16 is SOFT_INPUT_ADJUST_RESIZE, and -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
               // Both calls come after show(), once the window is attached.
               VoteActivity$VoteFragment$15.this.fragment.dialogStrat.getWindow().setSoftInputMode(16);
               VoteActivity$VoteFragment$15.this.fragment.dialogStrat.getWindow().setLayout(-1, -2);
            }
         });
      }
   }
}
