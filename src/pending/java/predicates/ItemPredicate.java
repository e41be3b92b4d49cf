/*
 * Maps a p2.e_2 to an L6.b_2 and tests an s_2 two ways.
 */
package predicates;

import y2.s_2;

public interface ItemPredicate {
    L6.b_2 transform(p2.e_2 constraints);

    boolean accepts(s_2 workSpec);

    boolean matches(s_2 workSpec);
}
