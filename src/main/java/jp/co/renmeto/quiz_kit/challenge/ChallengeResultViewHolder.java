/*
 * Holds references to the views of one challenge result row: the question and result areas, the
 * bookmark button and image, the containing cell, a result icon and a right-side button. Every
 * field starts null and is filled only through its setter, and the holder neither creates nor
 * inflates views, so each getter returns null until the code building the row has set it. All
 * accessors are final, so subclasses cannot change this plain store-and-return behavior.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.view.View;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton;

public class ChallengeResultViewHolder {
  private View questionView;
  private View resultView;
  private ChallengeResultQuestionBookmarkButton bookmarkButton;

  private ImageView bookmarkImage;
  private android.view.ViewGroup cellView;
  private ImageView resultIcon;
  private View rightButton;

  public final View getQuestionView() {
    return questionView;
  }

  public final View getResultView() {
    return resultView;
  }

  public final android.view.ViewGroup getCellView() {
    return cellView;
  }

  public final void setCellView(android.view.ViewGroup cellView) {
    this.cellView = cellView;
  }

  public final ImageView getResultIcon() {
    return resultIcon;
  }

  public final void setResultIcon(ImageView resultIcon) {
    this.resultIcon = resultIcon;
  }

  public final View getRightButton() {
    return rightButton;
  }

  public final void setRightButton(View rightButton) {
    this.rightButton = rightButton;
  }

  public final ChallengeResultQuestionBookmarkButton getBookmarkButton() {
    return bookmarkButton;
  }

  public final ImageView getBookmarkImage() {
    return bookmarkImage;
  }

  public final void setBookmarkButton(ChallengeResultQuestionBookmarkButton bookmarkButton) {
    this.bookmarkButton = bookmarkButton;
  }

  public final void setResultView(View resultView) {
    this.resultView = resultView;
  }

  public final void setBookmarkImage(ImageView bookmarkImage) {
    this.bookmarkImage = bookmarkImage;
  }

  public final void setQuestionView(View questionView) {
    this.questionView = questionView;
  }
}
