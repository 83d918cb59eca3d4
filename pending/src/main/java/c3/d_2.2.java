/*
 * An interface with one method: n takes an e_2 collector and a completion. q_2 implements it by
 * delegating to E_2.n.
 */
package c3;

public interface d_2 {

    Object n(e_2 collector, H2.d_2 completion);
}
