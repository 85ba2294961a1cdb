package com.like;

/**
 * Small stand-in for the like-button library's listener (com.like.OnLikeListener); Maven Central
 * does not serve that library for android.support.
 * Told when the user taps a LikeButton.
 */
public interface OnLikeListener {
    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
