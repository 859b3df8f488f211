// Replacement for LikeButton's com.like.OnLikeListener (LikeButton is not served by Maven Central).
package com.like;

public interface OnLikeListener {

    void liked(LikeButton likeButton);

    void unLiked(LikeButton likeButton);
}
