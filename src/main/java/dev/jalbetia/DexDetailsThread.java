/*
 * Gathers what the details panel of the current entry needs on a background thread and hands it to
 * the UI thread. It reads the static PokedexActivity.currentPokemon, so that must be set before
 * start. The database supplies the entry, the favourite flag, base stats, abilities and one
 * description per ability slot. Routes go into the shared static PokedexActivity.routes, while the
 * other values travel inside a DexDetailsRunnable posted with runOnUiThread.
 */
package dev.jalbetia;

import model.PokeAbilities;
import model.Pokedex;

class DexDetailsThread
        extends Thread {
    @Override
    public void run() {
        String tempID = PokedexActivity.currentPokemon.getIdString();
        int idInt = Integer.parseInt(tempID);
        if (tempID.length() > 3 && (
                idInt < 80000 || idInt >= 90000)) {
            tempID = tempID.substring(tempID.length() - 3);
        }

        Pokedex pokedex = PokedexActivity.database.getPokedex(PokedexActivity.currentPokemon.getIdString());
        boolean isFavourite = PokedexActivity.database.isFavourite(Integer.parseInt(PokedexActivity.currentPokemon.getId()));

        String[] baseStat = PokedexActivity.database.getBaseStat(PokedexActivity.currentPokemon.getIdString()).getStatList();
        PokeAbilities abilities = PokedexActivity.database.getPokeAbilities(PokedexActivity.currentPokemon.getId());

        String abilityTextFirst = PokedexActivity.database.getAbilityDescription(abilities.first);
        String abilityTextSecond = PokedexActivity.database.getAbilityDescription(abilities.second);
        String abilityTextHiddenOne = PokedexActivity.database.getAbilityDescription(abilities.hidden_one);
        String abilityTextHiddenTwo = PokedexActivity.database.getAbilityDescription(abilities.hidden_two);

        // Drops any form suffix, so "Name (Form)" becomes "Name" before the route lookup.
        String baseName = PokedexActivity.currentPokemon.getName().split(" \\(")[0];
        System.out.println("'" + baseName + "'");
        // Every " X" and " Y" is also stripped, so "Name X" looks up routes for "Name".
        PokedexActivity.routes = PokedexActivity.database.getRoutes(baseName.replace(" X", "").replace(" Y", ""), PokedexActivity.currentPokemon.getDisplayIdString(), PokedexActivity.context);

        synchronized (this) {
            PokedexActivity.activity.runOnUiThread(new DexDetailsRunnable(isFavourite, baseStat, pokedex,
                    abilities, abilityTextFirst, abilityTextSecond, abilityTextHiddenOne, abilityTextHiddenTwo));
        }
    }
}
