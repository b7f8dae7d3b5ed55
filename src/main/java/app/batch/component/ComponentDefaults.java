/*
 * Holds static default forms of q_2 accessors. Each takes the component as an explicit argument,
 * calls the suffixed counterpart on that same component and returns its result unchanged. No state
 * is kept between calls.
 */
package app.batch.component;

import com.batch.android.q0.c.b;
import com.batch.android.q0.c.c;
import com.batch.android.q0.c.e;
import com.batch.android.q0.c.q_2;
import com.batch.android.q0.c.r_2;
import com.batch.android.q0.c.s_2;
import com.batch.android.q0.c.t_2;
import com.batch.android.q0.c.v_2;
import com.batch.android.q0.c.w_2;

/**
 * Default implementations for {@link q_2} methods.
 */
public final class ComponentDefaults {

    /**
     * The return type is written fully qualified because a is not among the imports.
     */
    public static com.batch.android.q0.c.a $default$a(q_2 component) {
        return component.a_5();
    }

    public static t_2 $default$b(q_2 component) {
        return component.b_5();
    }

    /**
     * Target suffixes differ from method to method (c_4 here, b_5 above), so each forwarder must
     * keep its own counterpart when edited.
     */
    public static r_2 $default$c(q_2 component) {
        return component.c_4();
    }

    public static s_2 $default$d(q_2 component) {
        return component.d_5();
    }

    public static b $default$f(q_2 component) {
        return component.f_5();
    }

    public static w_2 $default$g(q_2 component) {
        return component.g_4();
    }

    public static v_2 $default$h(q_2 component) {
        return component.h_3();
    }

    public static c $default$i(q_2 component) {
        return component.i_4();
    }

    public static e $default$j(q_2 component) {
        return component.j_3();
    }
}
