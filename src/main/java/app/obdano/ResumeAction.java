/*
 * Holds a source, a navigator, a scope-or-content value and three more M.g0_2 states. A
 * one-argument invoke forwards all six with its argument to a resume-course, resume-lesson or
 * remove handler, or, for any other kind, to a lifecycle observer.
 */
package app.obdano;

public final class ResumeAction implements d2.c_2 {
  public final int kind;
  public final java.lang.Object source;
  public final M.g0_2 navigator;
  public final M.g0_2 primaryState;
  public final java.lang.Object scopeOrContent;
  public final M.g0_2 secondaryState;
  public final M.g0_2 extraState;

  /**
   * Shortcut constructor that fixes kind 0 and takes a typed Catalog and m2.y_2, so the types that
   * the resumeCourse path casts to are checked at compile time.
   */
  public ResumeAction(final Catalog catalog,
      final M.g0_2 navigator, final M.g0_2 primaryState,
      final m2.y_2 scope, final M.g0_2 secondaryState,
      final M.g0_2 extraState) {
    super();
    this.kind = 0;
    this.source = catalog;
    this.navigator = navigator;
    this.primaryState = primaryState;
    this.scopeOrContent = scope;
    this.secondaryState = secondaryState;
    this.extraState = extraState;
  }

  /**
   * General constructor, where the caller must match the types to kind: kinds 0–2 later cast
   * source to Catalog and scopeOrContent to m2.y_2, while other kinds cast them to
   * androidx.lifecycle.u_2 and d2.e_2. Its parameter order puts scopeOrContent before
   * primaryState, the reverse of the other constructor.
   */
  public ResumeAction(final java.lang.Object source,
      final M.g0_2 navigator, final java.lang.Object scopeOrContent,
      final M.g0_2 primaryState, final M.g0_2 secondaryState,
      final M.g0_2 extraState, final int kind) {
    super();
    this.kind = kind;
    this.source = source;
    this.navigator = navigator;
    this.scopeOrContent = scopeOrContent;
    this.primaryState = primaryState;
    this.secondaryState = secondaryState;
    this.extraState = extraState;
  }

  @Override
  public final java.lang.Object invoke(java.lang.Object arg) {
    // Kinds 0 to 2 cast the argument to Resume, and any other kind casts it to M.K_2, following
    // the same split as the stored fields.
    switch (this.kind) {
      case 0: {
        return MainActivityKt$App$7$1.resumeCourse(((Catalog) this.source), this.navigator, this.primaryState, ((m2.y_2) this.scopeOrContent), this.secondaryState, this.extraState, ((Resume) arg));
      }

      case 1: {
        return MainActivityKt$App$7$1.resumeLesson(((Catalog) this.source), this.navigator, this.primaryState, ((m2.y_2) this.scopeOrContent), this.secondaryState, this.extraState, ((Resume) arg));
      }

      case 2: {
        return MainActivityKt$App$7$1.removeResume(((Catalog) this.source), this.navigator, this.primaryState, ((m2.y_2) this.scopeOrContent), this.secondaryState, this.extraState, ((Resume) arg));
      }

      default: {
        return ScreensKt.observeLifecycle(((androidx.lifecycle.u_2) this.source), this.navigator, ((d2.e_2) this.scopeOrContent), this.primaryState, this.secondaryState, this.extraState, ((M.K_2) arg));
      }
    }
  }
}
