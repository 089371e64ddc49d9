/* Stand-in for the maker's esign.utils library: makes new models of one class. */
package esign.utils.modeladapter.model;

import esign.utils.exception.ai;

public class b {

    private final Class<? extends c> clazz;

    public b(Class<? extends c> clazz) {
        this.clazz = clazz;
    }

    public c a() throws ai {
        try {
            return clazz.newInstance();
        } catch (Exception e) {
            throw new ai().a(10000).a("cannot create model " + clazz.getName() + ": " + e);
        }
    }
}
