// Stand-in for Firebase JobDispatcher (com.firebase:firebase-jobdispatcher), which the registry here does not serve.
// Only the members the app calls.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public final class Job implements JobParameters {
    private final Bundle extras;

    private Job(Builder builder) {
        this.extras = builder.extras;
    }

    @Override
    public Bundle getExtras() {
        return extras;
    }

    public static final class Builder {
        private Bundle extras;

        public Builder(ValidationEnforcer validator) {
        }

        public Builder setService(Class<? extends JobService> service) {
            return this;
        }

        public Builder setTag(String tag) {
            return this;
        }

        public Builder setRecurring(boolean recurring) {
            return this;
        }

        public Builder setLifetime(int lifetime) {
            return this;
        }

        public Builder setTrigger(JobTrigger trigger) {
            return this;
        }

        public Builder setReplaceCurrent(boolean replaceCurrent) {
            return this;
        }

        public Builder setRetryStrategy(RetryStrategy retryStrategy) {
            return this;
        }

        public Builder setConstraints(int... constraints) {
            return this;
        }

        public Builder setExtras(Bundle extras) {
            this.extras = extras;
            return this;
        }

        /**
         * Unlike the real JobDispatcher, build runs no validation, so a job without a tag or
         * service does not throw; of all the setters, only setExtras keeps its value.
         */
        public Job build() {
            return new Job(this);
        }
    }
}
