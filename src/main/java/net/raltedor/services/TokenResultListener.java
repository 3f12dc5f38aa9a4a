/*
 * Passes a Firebase task's result to the callback only when the task succeeded and returned a
 * non-null value. Failures and null results end the chain silently, so nothing gets sent.
 */
package net.raltedor.services;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

final class TokenResultListener<TResult> implements OnCompleteListener<String> {
    final Function1 callback;

    TokenResultListener(Function1 callback) {
        this.callback = callback;
    }

    @Override
    public final void onComplete(Task<String> task) {
        Intrinsics.checkNotNullParameter(task, "it");
        if (task.isSuccessful() && task.getResult() != null) {
            Object result = task.getResult();
            Intrinsics.checkNotNullExpressionValue(result, "it.result");
            this.callback.invoke(result);
        }
    }
}
