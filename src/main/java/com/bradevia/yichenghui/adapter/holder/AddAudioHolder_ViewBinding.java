/*
 * Binds AddAudioHolder's annotated fields to views found in the inflated row, and releases them
 * again in unbind.
 */
package com.bradevia.yichenghui.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.bradevia.yichenghui.R;
import com.bradevia.yichenghui.sever.myaudioplayer.AudioPlayer;

public class AddAudioHolder_ViewBinding implements Unbinder {
  private AddAudioHolder target;

  @UiThread
  public AddAudioHolder_ViewBinding(AddAudioHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view is of another type, so a
    // layout that does not match fails at bind time rather than later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.vPlay = Utils.findRequiredViewAsType(source, R.id.v_play, "field 'vPlay'", AudioPlayer.class);
    target.ivAddAudio = Utils.findRequiredViewAsType(source, R.id.iv_addAudio, "field 'ivAddAudio'", ImageView.class);
    target.tvIntroduce = Utils.findRequiredViewAsType(source, R.id.tv_introduce, "field 'tvIntroduce'", TextView.class);
    target.vExample = Utils.findRequiredViewAsType(source, R.id.v_example, "field 'vExample'", AudioPlayer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddAudioHolder target = this.target;
    // A second call to unbind throws instead of silently clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped first, so the binding no longer holds the holder after its
    // fields are nulled.
    this.target = null;

    target.tvTitle = null;
    target.vPlay = null;
    target.ivAddAudio = null;
    target.tvIntroduce = null;
    target.vExample = null;
  }
}
