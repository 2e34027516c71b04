/*
 * Seed data of the delivery-backend stand-in (ApiStubServer): cities, areas, streets, shops with menus, a user account
 * (demo@shop.example / demo1234), two addresses, two cards (the second asks for 3-D Secure), ratings, a past order, coupons and
 * dialling codes.
 */
package com.donesi.smart.stubserver;

final class StubSeed {
    static final String JSON = """
{
  "cities": [
    {"city": "Beograd", "regions": [
      {"city": "Beograd", "area": "Vračar", "area_slug": "vracar", "latitude": 44.7980, "longitude": 20.4760, "is_served": true},
      {"city": "Beograd", "area": "Novi Beograd", "area_slug": "novi-beograd", "latitude": 44.8150, "longitude": 20.4210, "is_served": true}]},
    {"city": "Novi Sad", "regions": [
      {"city": "Novi Sad", "area": "Centar", "area_slug": "novi-sad-centar", "latitude": 45.2550, "longitude": 19.8450, "is_served": true},
      {"city": "Novi Sad", "area": "Petrovaradin", "area_slug": "petrovaradin", "latitude": 45.2460, "longitude": 19.8790, "is_served": false}]}
  ],
  "streets": [
    {"street": "Njegoševa", "zip": "11000", "latitude": 44.8005, "longitude": 20.4772},
    {"street": "Bulevar kralja Aleksandra", "zip": "11000", "latitude": 44.8030, "longitude": 20.4800},
    {"street": "Krunska", "zip": "11000", "latitude": 44.8020, "longitude": 20.4710},
    {"street": "Bulevar Mihajla Pupina", "zip": "11070", "latitude": 44.8160, "longitude": 20.4230},
    {"street": "Zmaj Jovina", "zip": "21000", "latitude": 45.2555, "longitude": 19.8450},
    {"street": "Preradovićeva", "zip": "21131", "latitude": 45.2465, "longitude": 19.8785}
  ],
  "shops": [
    {"id": 101, "title": "Pizzeria Roma", "slug": "pizzeria-roma", "view": "listing", "street": "Njegoševa 12", "zip": "11000",
     "latitude": 44.7990, "longitude": 20.4765, "description": "Wood-fired pizza", "message": "Fresh dough every day",
     "basic_cuisine": "Pizza", "cuisines": ["Pizza", "Italian"], "delivery_eta": 30, "minimum_order": 5.0, "delivery_cost": 1.5,
     "has_own_delivery": true, "workphone": "+381111234567", "customer_care_phone": "+381117654321", "has_pickup": true,
     "has_credit": true, "has_cash_on_delivery": true, "has_delivery": true, "has_coupons": true, "has_discounts": true,
     "is_new": false, "is_open": true, "is_promoted": true, "chain_id": 7, "chain": {"name": "Roma", "slug": "roma"},
     "tags": ["pizza", "drinks"], "timetable": [{"day": "Monday", "times": "10:00-23:00"}, {"day": "Tuesday", "times": "10:00-23:00"}, {"day": "Wednesday", "times": "10:00-23:00"}, {"day": "Thursday", "times": "10:00-23:00"}, {"day": "Friday", "times": "10:00-23:00"}, {"day": "Saturday", "times": "10:00-23:00"}, {"day": "Sunday", "times": "12:00-22:00"}],
     "discounts": [{"id": 11, "title": "10% off take-away", "description": "For take-away orders", "type": "percentage", "mode": "manual", "amount": 10}],
     "categories": [
       {"category_slug": "pizza", "name": "Pizza", "description": "Our pizzas", "order": 1, "tags": ["pizza"],
        "items": [
          {"code": "P1", "name": "Margherita", "description": "Tomato, mozzarella, basil", "price": 8.5, "tags": ["pizza", "vegetarian"],
           "need_server_calculation": true, "allow_comments": true, "max_item_count": 10, "has_variations": true, "is_popular": true,
           "tiers": [
             {"code": "T1", "name": "Size", "order": 1, "type": "radio", "maximum_selections": 1, "free_options": 0, "options": [
               {"code": "M1", "name": "Small (30 cm)", "price": 0.0, "selected": true}, {"code": "M2", "name": "Large (40 cm)", "price": 3.0}]},
             {"code": "T2", "name": "Extras", "order": 2, "type": "checkbox", "maximum_selections": 3, "free_options": 0, "options": [
               {"code": "M3", "name": "Olives", "price": 0.5}, {"code": "M4", "name": "Extra cheese", "price": 1.0}]}]},
          {"code": "P2", "name": "Capricciosa", "description": "Ham, mushrooms, mozzarella", "price": 10.0, "tags": ["pizza"],
           "allow_comments": true, "max_item_count": 10}]},
       {"category_slug": "drinks", "name": "Drinks", "order": 2, "tags": ["drinks"],
        "items": [{"code": "D1", "name": "Cola 0.5 l", "price": 2.0, "tags": ["drinks"], "quick_add": true, "allow_comments": false, "max_item_count": 20}]},
       {"category_slug": "deals", "name": "Deals", "order": 3, "tags": [],
        "offers": [{"id": 501, "title": "Pizza + Cola", "description": "Any pizza with a cola", "price": 9.5, "transport_methods": ["delivery", "takeaway"],
          "tiers": [{"offer_line": 1, "title": "Choose a pizza", "quantity": 1, "items": ["P1", "P2"]}, {"offer_line": 2, "title": "Choose a drink", "quantity": 1, "items": ["D1"]}]}]}]},
    {"id": 102, "title": "Burger House", "slug": "burger-house", "view": "listing", "street": "Bulevar Mihajla Pupina 10", "zip": "11070",
     "latitude": 44.8155, "longitude": 20.4220, "description": "Grilled burgers", "basic_cuisine": "Burgers", "cuisines": ["Burgers", "Grill"],
     "delivery_eta": 40, "minimum_order": 8.0, "delivery_cost": 2.0, "has_own_delivery": false, "workphone": "+381112223334",
     "has_pickup": false, "has_credit": true, "has_cash_on_delivery": true, "has_delivery": true, "has_coupons": false, "has_discounts": false,
     "is_new": true, "is_open": true, "is_promoted": false, "tags": ["burgers"], "timetable": [{"day": "Monday", "times": "11:00-22:00"}, {"day": "Tuesday", "times": "11:00-22:00"}, {"day": "Wednesday", "times": "11:00-22:00"}, {"day": "Thursday", "times": "11:00-22:00"}, {"day": "Friday", "times": "11:00-22:00"}, {"day": "Saturday", "times": "11:00-22:00"}, {"day": "Sunday", "times": "11:00-22:00"}],
     "categories": [
       {"category_slug": "burgers", "name": "Burgers", "order": 1, "items": [
         {"code": "B1", "name": "Classic burger", "description": "Beef, cheddar, pickles", "price": 7.0, "allow_comments": true, "is_popular": true,
          "tiers": [{"code": "T3", "name": "Sauce", "order": 1, "type": "checkbox", "maximum_selections": 2, "free_options": 1, "options": [
            {"code": "M5", "name": "Ketchup", "price": 0.3}, {"code": "M6", "name": "BBQ", "price": 0.5}]}]}]},
       {"category_slug": "sides", "name": "Sides", "order": 2, "items": [{"code": "B2", "name": "Fries", "price": 2.5, "quick_add": true}]}]},
    {"id": 103, "title": "Maxi Market", "slug": "maxi-market", "view": "grid", "street": "Krunska 40", "zip": "11000",
     "latitude": 44.8015, "longitude": 20.4715, "description": "Groceries delivered", "basic_cuisine": "Groceries", "cuisines": ["Groceries"],
     "delivery_eta": 60, "minimum_order": 10.0, "delivery_cost": 2.5, "has_own_delivery": true, "workphone": "+381113334445",
     "has_pickup": true, "has_credit": true, "has_cash_on_delivery": true, "has_delivery": true, "has_coupons": true, "has_discounts": false,
     "is_new": true, "is_open": true, "is_promoted": false, "tags": ["groceries", "supermarket"], "timetable": [{"day": "Monday", "times": "08:00-21:00"}, {"day": "Tuesday", "times": "08:00-21:00"}, {"day": "Wednesday", "times": "08:00-21:00"}, {"day": "Thursday", "times": "08:00-21:00"}, {"day": "Friday", "times": "08:00-21:00"}, {"day": "Saturday", "times": "08:00-21:00"}, {"day": "Sunday", "times": "Closed"}],
     "categories": [
       {"category_slug": "fruit-veg", "name": "Fruit & vegetables", "order": 1, "categories": [
         {"category_slug": "fruit", "name": "Fruit", "order": 1, "items": [
           {"code": "G1", "name": "Apples", "price": 1.2, "metric_unit_description": "1 kg", "quick_add": true},
           {"code": "G2", "name": "Bananas", "price": 1.5, "metric_unit_description": "1 kg", "quick_add": true}]},
         {"category_slug": "vegetables", "name": "Vegetables", "order": 2, "items": [
           {"code": "G3", "name": "Tomatoes", "price": 2.0, "metric_unit_description": "1 kg", "quick_add": true}]}]},
       {"category_slug": "beverages", "name": "Beverages", "order": 2, "items": [
         {"code": "G4", "name": "Water 1.5 l", "price": 0.6, "quick_add": true},
         {"code": "G5", "name": "Orange juice 1 l", "price": 1.8, "shortage": true, "quick_add": true}]}]},
    {"id": 104, "title": "Sushi Bar", "slug": "sushi-bar", "view": "listing", "street": "Bulevar kralja Aleksandra 70", "zip": "11000",
     "latitude": 44.8035, "longitude": 20.4805, "description": "Sushi and rolls", "basic_cuisine": "Sushi", "cuisines": ["Sushi", "Asian"],
     "delivery_eta": 45, "minimum_order": 12.0, "delivery_cost": 1.0, "has_own_delivery": false, "has_pickup": true, "has_credit": false,
     "has_cash_on_delivery": true, "has_delivery": true, "has_coupons": false, "has_discounts": false, "is_new": true, "is_open": false,
     "is_promoted": false, "closed_message": "Closed until 12:00", "tags": ["sushi"], "timetable": [{"day": "Monday", "times": "12:00-22:00"}, {"day": "Tuesday", "times": "12:00-22:00"}, {"day": "Wednesday", "times": "12:00-22:00"}, {"day": "Thursday", "times": "12:00-22:00"}, {"day": "Friday", "times": "12:00-22:00"}, {"day": "Saturday", "times": "12:00-22:00"}, {"day": "Sunday", "times": "12:00-22:00"}],
     "categories": [{"category_slug": "rolls", "name": "Rolls", "order": 1, "items": [{"code": "S1", "name": "California roll", "price": 6.5}]}]}
  ],
  "users": [
    {"id": 1, "email": "demo@shop.example", "password": "demo1234", "user_name": "demo", "first_name": "Marko", "first_name_in_vocative": "Marko",
     "last_name": "Petrović", "cellphone": "+381641234567", "date_of_birth": "1990-05-12", "verified": true, "magic_key": "magic-demo",
     "favorites": [101], "privacy": {"tobacco_optin": false, "alcohol_optin": true, "marketing_optin": true, "newsletter_optin": false}}
  ],
  "addresses": [
    {"id": 1001, "user": 1, "street": "Njegoševa", "street_number": "20", "zip": "11000", "latitude": 44.8005, "longitude": 20.4772,
     "description": "Njegoševa 20", "floor": "3", "doorbell_name": "Petrović", "landphone": "+381641234567", "is_default": true, "scope": "personal", "friendly_name": "Home"},
    {"id": 1002, "user": 1, "street": "Bulevar Mihajla Pupina", "street_number": "10", "zip": "11070", "latitude": 44.8160, "longitude": 20.4230,
     "description": "Bulevar Mihajla Pupina 10", "floor": "1", "doorbell_name": "Office", "landphone": "+381641234567", "is_default": false, "scope": "personal", "friendly_name": "Work"}
  ],
  "cards": [
    {"id": "c1", "user": 1, "card_number": "**** **** **** 4242", "expiration_date": "12/28", "card_type": "visa", "is_default": true, "hashcode": "tok-c1"},
    {"id": "c2", "user": 1, "card_number": "**** **** **** 3220", "expiration_date": "11/29", "card_type": "visa", "is_default": false, "hashcode": "tok-c2", "needs_3ds": true}
  ],
  "ratings": [
    {"shop_id": 101, "first_name": "Ana", "quality": 5, "service": 5, "delivery_time": 4, "comment": "Great pizza", "days_ago": 2},
    {"shop_id": 101, "first_name": "Ivan", "quality": 4, "service": 4, "delivery_time": 3, "comment": "", "days_ago": 5},
    {"shop_id": 102, "first_name": "Jelena", "quality": 4, "service": 5, "delivery_time": 5, "comment": "Tasty burgers", "days_ago": 1}
  ],
  "orders": [
    {"id": 9001, "user": 1, "days_ago": 3, "cart": {"restaurant_id": 101, "address_id": 1001, "payment_method": "cash",
      "transport_method": {"key": "delivery", "value": "asap", "title": "Delivery"},
      "products": [{"product_id": "P1", "materials": ["M2"], "quantity": 1, "uuid": "seed-1"}, {"product_id": "D1", "quantity": 2, "uuid": "seed-2"}]}}
  ],
  "coupons": [
    {"code": "WELCOME5", "discount": 5.0, "description": "5 off your order"},
    {"code": "CARD3", "discount": 3.0, "description": "3 off when paying by card", "payment": ["creditcard", "piraeus.creditcard", "credit_card"]},
    {"code": "ROMA2", "discount": 2.0, "description": "2 off at Pizzeria Roma", "shop_id": 101}
  ],
  "countries": [
    {"phone_prefix": "+381", "flag": "RS", "name": "Srbija", "is_default": true},
    {"phone_prefix": "+387", "flag": "BA", "name": "Bosna i Hercegovina", "is_default": false},
    {"phone_prefix": "+382", "flag": "ME", "name": "Crna Gora", "is_default": false}
  ]
}
""";
}
