/*
 * Shows an in-app rating prompt and records the user's answer in a private preferences file.
 * puedeMostrarse reads the file name from resources into PREFERENCIAS and reports whether a vote
 * is still pending, so it has to run before the other methods write to that file. mostrarYa makes
 * the panel visible and wires the rating bar and the "later" button. A star tap is processed one
 * second afterwards: ratings below four just close the panel, while four or more also open the
 * rating page.
 */
package com.evlaren.setcontactsimages;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

class API_Puntuacion {

    private static final String TAG = "API_Puntuacion";

    /**
     * Set by puedeMostrarse; every write below goes to whatever name it holds at that moment.
     */
    private static String PREFERENCIAS = "";
    private static final String VOTADO = "votado";
    private static final String TARDE = "tarde";
    private static final long cte_delay = 1000;
    private static final int cte_delay_voto = 3;

    /**
     * Shared by all delayed runners: the first one to run sets it, and each later one returns
     * early until mostrarYa clears it again.
     */
    private static boolean yaprocesado;
    private static Handler handler;
    private static Runnable runner;

    static void mostrarYa(MainActivity main) {
        try {
            yaprocesado = false;
            if (!MainActivity.finalMode) Log.i(TAG, "Mostrando voto...");
            main.binding.lyPuntuacion.setVisibility(View.VISIBLE);
            cargarBotonesPuntuacion(main);
        } catch (Exception e) {
            if (!MainActivity.finalMode) Log.e(TAG, "Crash en " + TAG + ":" + e.toString());
        }
    }


    private static void cargarBotonesPuntuacion(  MainActivity main ) {

        main.binding.ratingbar.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_UP) {

                // Maps the touch X position to a star count starting at 1. Example: width 500 and
                // touch at x=320 give 0.64 * 5 = 3.2, truncated to 3, plus 1 = 4 stars.
                int estrellas = (int) ((event.getX() / main.binding.ratingbar.getWidth()) * 5.0f) + 1;

                main.binding.ratingbar.setRating(estrellas);
                v.setPressed(false);


                float rating = main.binding.ratingbar.getRating();
                if (!MainActivity.finalMode) Log.e(TAG, "ratingA=" + rating);


                // Each release posts its own runner and none is cancelled, so the yaprocesado
                // check inside decides which one counts.
                handler = new Handler(Looper.getMainLooper());
                runner = () -> {

                    try {

                        if (yaprocesado) {
                            if (!MainActivity.finalMode)
                                Log.i(TAG, "Ya se ha procesado el rating hace unos segundos. Ignorando este run");
                            return;
                        }
                        yaprocesado = true;

                        // Read again when the runner fires instead of reusing the value from the
                        // tap, so the last tap within the first second wins. Example: taps of 2
                        // and then 5 stars half a second apart give 5, and the second runner is
                        // ignored.
                        float rating1 = main.binding.ratingbar.getRating();
                        if (!MainActivity.finalMode) Log.i(TAG, "Procesando rating=" + rating1);


                        if (rating1 < 4) {
                            votacionNula(main);
                        } else {
                            puntuarAplicacion(main);
                        }

                    } catch (Exception ex) {
                        if (!MainActivity.finalMode) Log.e(TAG, "Error=" + ex.toString());
                    }

                };
                handler.postDelayed(runner, cte_delay);

            }
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                v.setPressed(true);
            }
            if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                v.setPressed(false);
            }
            // Consuming every event keeps the bar's own touch handling from overriding the rating
            // set above.
            return true;
        });


        main.binding.btnRecordarMasTarde.setOnClickListener(view -> demorarPuntuacion(main.binding.lyPuntuacion));


    }



    private static void votacionNula(  MainActivity main ) {

        if (!MainActivity.finalMode) Log.i(TAG, "votacionNula()");

        // commit writes synchronously, so the voted flag is stored before the panel is hidden.
        SharedPreferences.Editor editor = main.getApplicationContext().getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit();

        editor.putBoolean(VOTADO, true);

        editor.commit();

        main.binding.lyPuntuacion.setVisibility(View.GONE);

    }


    private static void puntuarAplicacion(  MainActivity main ) {

        if (!MainActivity.finalMode) Log.i(TAG, "puntuarAplicacion()");

        SharedPreferences.Editor editor = main.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit();

        editor.putBoolean(VOTADO, true);

        editor.commit();

        main.binding.lyPuntuacion.setVisibility(View.GONE);


        // Falls back to the second address only when starting the first one fails.
        boolean abierto = main.navegarAurl( BuildConfig.urlRating1 );

        if (!abierto)
            main.navegarAurl( BuildConfig.urlRating2 );
    }


    private static void demorarPuntuacion(RelativeLayout lyPuntuacion) {

        SharedPreferences.Editor editor = lyPuntuacion.getContext().getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE).edit();

        // Stores cte_delay_voto under TARDE and hides the panel without marking a vote.
        editor.putInt( TARDE , cte_delay_voto);
        editor.commit();

        lyPuntuacion.setVisibility(View.GONE);

    }


    static boolean puedeMostrarse(  MainActivity main ) {
        PREFERENCIAS =  main.getString( R.string.fichero_votos);
        // True until a vote of any rating has been recorded; a missing key counts as not voted.
        return  ! main.getSharedPreferences( PREFERENCIAS , Context.MODE_PRIVATE).getBoolean( VOTADO , false);

    }


}
