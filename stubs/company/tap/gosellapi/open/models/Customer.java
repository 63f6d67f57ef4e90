/*
 * Stand-in for the goSell (Tap payments) library (company.tap.gosellapi), which the registry
 * doesn't serve: the paying customer, made with a CustomerBuilder.
 */
package company.tap.gosellapi.open.models;

import company.tap.gosellapi.internal.api.models.PhoneNumber;

/**
 * The customer a session charges.
 */
public class Customer {

    private final String identifier;
    private final String email;
    private final String firstName;
    private final String lastName;
    private final String metadata;
    private final PhoneNumber phone;

    private Customer(CustomerBuilder builder) {
        identifier = builder.identifier;
        email = builder.email;
        firstName = builder.firstName;
        lastName = builder.lastName;
        metadata = builder.metadata;
        phone = builder.phone;
    }

    /**
     * Builds a customer; a null identifier is a customer the payment service does not know yet.
     */
    public static class CustomerBuilder {

        private final String identifier;
        private String email;
        private String firstName;
        private String lastName;
        private String metadata;
        private PhoneNumber phone;

        public CustomerBuilder(String identifier) {
            this.identifier = identifier;
        }

        public CustomerBuilder email(String email) {
            this.email = email;
            return this;
        }

        public CustomerBuilder firstName(String firstName) {
            this.firstName = firstName;
            return this;
        }

        public CustomerBuilder lastName(String lastName) {
            this.lastName = lastName;
            return this;
        }

        public CustomerBuilder metadata(String metadata) {
            this.metadata = metadata;
            return this;
        }

        public CustomerBuilder phone(PhoneNumber phone) {
            this.phone = phone;
            return this;
        }

        public Customer build() {
            return new Customer(this);
        }
    }
}
