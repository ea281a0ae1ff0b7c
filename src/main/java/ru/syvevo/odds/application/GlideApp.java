package ru.syvevo.odds.application;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Entry point for image loading that hands out GlideRequests. Glide builds its request managers
 * through com.bumptech.glide.GeneratedRequestManagerFactory, which makes them GlideRequests, so
 * the cast holds.
 */
public final class GlideApp {

    private GlideApp() {
    }

    @NonNull
    public static GlideRequests with(@NonNull Context context) {
        return (GlideRequests) Glide.with(context);
    }
}
