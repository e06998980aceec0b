/*
 * Abstract base class with no members, declaring only a shared type.
 */
package jp.co.renmeto.quiz_kit.activity;

public abstract class QuizActivityBase{
}
