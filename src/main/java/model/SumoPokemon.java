/*
 * Holds one Pokemon's descriptive data parsed from a JSON string and renders it as HTML for
 * English or Spanish. Parsing fills the string fields first, then parseTypes turns the type text
 * into numeric codes through Types, and then all fields are printed to standard output. The
 * no-argument constructor fills every text field with the placeholder "z000". The JSON constructor
 * leaves unset fields null. Image identifiers that are purely numeric are prefixed with "z" before
 * use.
 */
package model;

import android.util.Log;

import dev.jalbetia.PokeDataSource;

import org.json.JSONObject;

public class SumoPokemon {
    public String id;
    /**
     * 0 means no type; only a type string without commas sets these codes.
     */
    public int type_a = 0, type_b = 0;
    public String
            group,
            classification,
            type,
            details_es,
            details,
            height,
            weight,
            ability,
            img,
            name;

    public SumoPokemon() {
        group = "z000";
        classification = "z000";
        type = "z000";
        details_es = "z000";
        details = "z000";
        height = "z000";
        weight = "z000";
        ability = "z000";
        img = "z000";
        name = "z000";
    }

    /**
     * Parsing is the only work done here; if the JSON is empty or fails, the text fields stay null
     * and both type codes stay 0.
     */
    public SumoPokemon(String json, PokeDataSource database) {
        parseJson(json);
    }

    private void parseJson(String json) {
        if (json != "") {
            try {
                JSONObject obj = new JSONObject(json);

                // getString throws when id, details, details_es or group is missing, which skips
                // every later field. Each "!" gains two line breaks: "Hi! Bye" becomes "Hi!<br
                // /><br /> Bye".
                this.id = obj.getString("id");
                this.details = obj.getString("details").replaceAll("!", "!<br /><br />");
                this.details_es = obj.getString("details_es").replaceAll("!", "!<br /><br />");
                this.group = obj.getString("group");

                if (obj.has("name")) this.name = obj.getString("name");
                if (obj.has("img")) this.img = obj.getString("img");
                if (obj.has("ability")) this.ability = obj.getString("ability");
                if (obj.has("class")) this.classification = obj.getString("class");
                // height is read only when weight is present; a weight without a height throws and
                // abandons the rest of the parse.
                if (obj.has("weight")) {
                    this.weight = obj.getString("weight");
                    this.height = obj.getString("height");
                }
                if (obj.has("type")) this.type = obj.getString("type");

                // Called for its effect on type_a/type_b; the returned text is discarded.
                parseTypes();

                print();
            } catch (Throwable t) {
                // Any failure is logged with the raw JSON; fields assigned before the failure keep
                // their values.
                Log.e("dev.jalbetia", "Could not parse malformed JSON: \"" + json + "\"");
            }
        }
    }

    /**
     * Handles three shapes of type text. "Fire/Flying" sets type_a=2 and type_b=5 and returns the
     * two localized names joined by "/". "Water" sets only type_a=4. A comma list skips its first
     * element, localizes and joins the rest with ", ", and leaves the codes unchanged. Null or
     * empty type text returns "".
     */
    public String parseTypes() {
        String ret = "";

        if (type != null && !type.equals("")) {
            boolean first = true;
            if (type.contains(", ")) {
                for (String s : type.split(", ")) {
                    if (first) first = false;
                    else {
                        if (s.contains("/")) {
                            String[] t = s.split("/");
                            ret += (ret.equals("") ? "" : ", ")
                                    + Types.localize(t[0]) + "/"
                                    + Types.localize(t[1]);
                        } else {
                            ret += (ret.equals("") ? "" : ", ")
                                    + Types.localize(s);
                        }
                    }
                }
            } else {
                if (type.contains("/")) {
                    String[] t = type.split("/");
                    type_a = Types.parseTypeString(t[0]);
                    type_b = Types.parseTypeString(t[1]);

                    ret += Types.localize(t[0]) + "/" + Types.localize(t[1]);
                } else {
                    type_a = Types.parseTypeString(type);
                    ret = Types.localize(type);
                }
            }
        }

        return ret;
    }

    public int getTypeA() {
        return type_a;
    }

    public int getTypeB() {
        return type_b;
    }

    public boolean isSingleType() {
        // A second code of 0, or one equal to the first, counts as single-typed.
        return type_a == type_b || type_b == 0;
    }

    public int getSingleType() {
        return type_a;
    }

    public String getName() {
        return this.name;
    }

    public String getAbility() {
        // "A| B" becomes "<br />\tA<br />\t B"; the second part is split on "|" alone, so its
        // leading space is kept.
        if (ability != null && ability.contains("| ")) {
            return "<br />\t" + ability.split("\\| ")[0] + "<br />\t" + ability.split("\\|")[1];
        } else return ability;
    }

    public int numAlternateForms() {
        // A comma list counts its parts; a single value counts as one form only if it has at least
        // three characters.
        if (img != null) {
            if (img.contains(",")) {
                return img.split(",").length;
            }
            if (img.length() >= 3) return 1;
        }
        return 0;
    }

    public String[] getAlternateForms() {
        // img must be non-null. Numeric entries gain a "z" prefix: "25,26a" gives ["z25","26a"].
        String[] imgs = img.split(",");
        for (int i = 0; i < imgs.length; i++) {
            if (imgs[i].matches("^\\d+$")) imgs[i] = "z" + imgs[i];
        }
        return imgs;
    }

    public String getDetailsHTML(int lang) {
        String ret = "<b>Class:</b> " + classification;
        // Any lang other than LANG_ENGLISH gets Spanish labels and details_es; the "Class" label
        // is never translated.
        ret += "<br /><br /><b>" + (lang == PokeDataSource.LANG_ENGLISH ? "Weight" : "Peso") + ":</b> " + weight;
        ret += "<br /><b>" + (lang == PokeDataSource.LANG_ENGLISH ? "Height" : "Altura") + ":</b> " + height;
        ret += "<br /><br /><b>" + (lang == PokeDataSource.LANG_ENGLISH ? "Ability" : "Habilidad") + ":</b> " + getAbility();
        ret += "<br /><br />" + (lang == PokeDataSource.LANG_ENGLISH ? details : details_es);
        return ret;
    }

    public void print() {
        System.out.println(this.name);
        System.out.println(this.img);
        System.out.println(this.ability);
        System.out.println(this.weight);
        System.out.println(this.height);
        System.out.println(this.details);
        System.out.println(this.type);
        System.out.println(this.classification);
    }

    public String getMainImg() {
        // "25" gives "z25", a non-numeric id is returned as is, and null gives "z000".
        return id != null && id.matches("^\\d+$") ? "z" + id : id != null ? id : "z000";
    }

    public boolean isAlolan() {
        return group.equals("2");
    }
}
