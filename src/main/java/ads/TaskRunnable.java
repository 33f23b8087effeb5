/*
 * Runnable that switches on kind, which each of its four constructors sets to a fixed value for
 * its target type. It then casts target to that type and calls into it. The boolean is passed on
 * for kinds 0, 1 and 3 and is unused for kind 2.
 */
package ads;

import app.task.h01;
import app.task.ti0;

import app.text.k3_2;
import app.text.v4_2;

public final class TaskRunnable implements Runnable{
    public final boolean payload;
    public final Object target;
    public final int kind;
    // Target type handled by run(): 0 ClientLoader, 1 ti0, 2 k3_2, 3 v4_2.

    public TaskRunnable(k3_2 target, boolean flag){
        this.kind  = 2;
        this.target= target;
        this.payload = flag;
    }


    public TaskRunnable(ti0 target, boolean flag){
        this.kind  = 1;
        this.target= target;
        this.payload = flag;
    }

    public TaskRunnable(ClientLoader target, boolean flag){
        this.kind  = 0;
        this.target= target;
        this.payload = flag;
    }

    public TaskRunnable(v4_2 target, boolean flag){
        this.kind  = 3;
        this.target= target;
        this.payload = flag;
    }


    @Override
    public void run() {
        switch(kind){
            case 0:
                ClientLoader loader = (ClientLoader) target;
                boolean init = this.payload;
                long startMillis = System.currentTimeMillis();

                // Kind 0 builds an h01 with the flag and calls i. A NullPointerException is
                // reported through loader.o.b with code 2027 and the elapsed milliseconds instead
                // of propagating.
                try{
                    h01 dynamiteClient = h01.h(loader.s.h, ClientLoader.k(loader.q), init, loader.t);

                    dynamiteClient.i();
                }
                catch(NullPointerException e){
                        loader.o.b(2027, System.currentTimeMillis() - startMillis, e);
                }
                return;
            case 1:
                ti0 host = (ti0) target;
                host.k.t(host.t.Y1(), host.t.h(), host.t.i(), this.payload);
                return;
            case 2:
                k3_2 task = ((k3_2) this.target);
                task.a.B();
                return;
            case 3:
                // Kind 3 reads h and g before assigning B, so the comparisons below use the
                // earlier values.
                boolean h = ((v4_2) this.target).a.h();
                boolean g = ((v4_2) this.target).a.g();

                ((v4_2) this.target).a.B = this.payload;

                // Logs when the earlier g value already equals the flag; B is assigned either way.
                if(g == this.payload)
                    ((v4_2) this.target).a.c().n.d("Default data collection state already set to", this.payload);

                // Logs the mismatch when h is unchanged by the assignment or when h and g now
                // differ. v is called in every case.
                if(((v4_2) this.target).a.h() == h ||
                        ((v4_2) this.target).a.h() != ((v4_2) this.target).a.g() ){
                        ((v4_2) this.target).a.c().k.e("Default data collection is different than actual status",
                                                                                Boolean.valueOf(this.payload), h);
                    }

                ((v4_2) this.target).v();
        }
    }
}
