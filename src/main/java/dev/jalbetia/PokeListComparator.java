/*
 * Orders TypeTuple values by pokemonList size, largest first, so a sort puts the biggest lists
 * ahead of smaller ones.
 */
package dev.jalbetia;

import java.util.Comparator;

import model.TypeTuple;

class PokeListComparator implements Comparator<TypeTuple> {
    @Override
    public int compare(TypeTuple left, TypeTuple right) {
        return left.pokemonList.size() < right.pokemonList.size() ? 1 : left.pokemonList.size() > right.pokemonList.size() ? -1 : 0;
    }
}
