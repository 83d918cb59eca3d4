/*
 * Joins the value-bearing flow C_2 with o_2. q_2 wraps such a state and casts it to E_2 for reads
 * and collection.
 */
package c3;

public interface p_2 extends C_2, o_2 {
}
